/*
 * Unchecks the toggleNegocio button in the stored view whenever the callback fires; the checked
 * argument is ignored, so the button ends up off after any state change.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

import com.norroro.casasapo.Components.BooleanCallback;
import com.norroro.casasapo.Components.CustomToggleButton;
import com.norroro.casasapo.R;

class ClearBusinessToggleListener implements BooleanCallback {

    final FilterFragment host;
    final View view;

    ClearBusinessToggleListener(FilterFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onStateChanged(boolean checked) {
        // The button is looked up on each call rather than cached at construction.
        CustomToggleButton button = (CustomToggleButton) view.findViewById(R.id.toggleNegocio);
        button.setChecked(false);
    }
}
