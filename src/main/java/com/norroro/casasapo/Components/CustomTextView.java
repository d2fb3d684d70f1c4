/*
 * TextView that parses every text it is given as HTML and shows the styled result.
 */
package com.norroro.casasapo.Components;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView
{
    public CustomTextView(Context context)
    {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // Any spans already on an incoming styled text are dropped; only the spans parsed from its
        // plain string remain.
        super.setText(Html.fromHtml(text.toString()), type);
    }
}
