/*
 * Spinner that also reports each call to setSelection to an extra listener, even when the position
 * is unchanged, a case in which the standard selection listener is not called.
 */
package com.norroro.casasapo.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public CustomSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // The extra listener gets a null parent, a null view and id 0, so only the position is
        // meaningful.
        if(itemSelectedListener != null)
            itemSelectedListener.onItemSelected(null, null, position, 0);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }
}
