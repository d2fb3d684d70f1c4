/*
 * Colours the spinner's displayed text green when any item after the first is selected, and black
 * when position 0 is selected.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norroro.casasapo.R;

class SpinnerColorListener implements AdapterView.OnItemSelectedListener {

    final FilterFragment host;

    SpinnerColorListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // getChildAt(0) is the spinner's visible selected-item view; the cast requires that view
        // to be a TextView.
        if (i > 0) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(host.getResources().getColor(R.color.green_element));

        } else {
            ((TextView) adapterView.getChildAt(0)).setTextColor(host.getResources().getColor(R.color.black_element));

        }
    }

    /**
     * When nothing is selected, the text colour is left unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
