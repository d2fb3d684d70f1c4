/*
 * Toggle button that shows its state by text colour, green_element when checked and a light grey
 * otherwise. The starting state comes from the checked flag of the CustomToggleButton attributes,
 * and each constructor ends in updateTextColor, which also makes the button its own click
 * listener. A click checks or unchecks the button; when it becomes checked, members of group are
 * unchecked and the check callback fires. A separate click callback receives the resulting state
 * on every click.
 */
package com.norroro.casasapo.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.norroro.casasapo.R;

import java.util.List;

public class CustomToggleTextButton extends Button implements View.OnClickListener
{
    public CustomToggleTextButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomToggleButton);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
                // Only index 2 of the CustomToggleButton styleable, the checked flag, is read;
                // this button has no icons.
                case 2:
                    checked = a.getBoolean(attr, false);
                    break;
            }
        }
        a.recycle();

        // Set text color according to checked state
        updateTextColor();
    }

    /**
     * Created in code with no attributes, so it starts unchecked with grey text.
     */
    public CustomToggleTextButton(Context context)
    {
        super(context);

        // Update state
        updateTextColor();
    }

    public CustomToggleTextButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomToggleButton);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
                case 2:
                    checked = a.getBoolean(attr, false);
                    break;

            }
        }
        a.recycle();

        // Set text color according to checked state
        updateTextColor();
    }

    /**
     * Also sets the button as its own View click listener, which onClick depends on.
     */
    private void updateTextColor()
    {
        if(checked)
            setTextColor(getResources().getColor(R.color.green_element));
        else
            setTextColor(Color.parseColor("#FFE7E7E7"));

        setOnClickListener(this);
    }

    private boolean checked;
    private TextCheckCallback checkListener;
    private TextClickCallback clickListener;
    private List group;

    public boolean isChecked()
    {
        return checked;
    }

    /**
     * Only recolours the text; no callback fires and group members are untouched.
     */
    public void setChecked(boolean checked)
    {
        this.checked = checked;

        if(this.checked)
            setTextColor(getResources().getColor(R.color.green_element));
        else
            setTextColor(Color.parseColor("#FFE7E7E7"));
    }

    public void setOnCheckListener(TextCheckCallback c)
    {
        checkListener = c;
    }

    @Override
    public void onClick(View view)
    {
        // A checked button unchecks itself only when it has no group members; otherwise the click
        // leaves it checked, as a radio button does.
        if(checked)
        {
            if(group == null || group.size() == 0)
                setChecked(false);
        }
        else{
            // Becoming checked unchecks every group member first and then informs the check
            // listener.
            setChecked(true);

            if(group != null)
                for(Object b : group)
                    ((CustomToggleTextButton) b).setChecked(false);
            if(checkListener != null)
                checkListener.onChecked();
        }

        // Runs on every click and receives the state after the click.
        if(clickListener != null)
            clickListener.onClicked(checked);
    }

    /**
     * Overload taking a TextClickCallback; the View click listener stays set to this button.
     */
    public void setOnClickListener(TextClickCallback c)
    {
        clickListener = c;
    }
}
