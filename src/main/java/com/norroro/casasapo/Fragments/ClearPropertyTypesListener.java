/*
 * Unchecks nine toggle buttons, from toggleApartamento to toggleGaragem, in the stored view
 * whenever the callback fires, whatever the checked argument says.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

import com.norroro.casasapo.Components.BooleanCallback;
import com.norroro.casasapo.Components.CustomToggleButton;
import com.norroro.casasapo.R;

class ClearPropertyTypesListener implements BooleanCallback {

    final FilterFragment host;
    /**
     * The view that holds the toggles; every id below is resolved inside it.
     */
    final View view;

    ClearPropertyTypesListener(FilterFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onStateChanged(boolean checked) {
        // One local variable is reused for each lookup. If the view lacks one of these ids,
        // findViewById returns null and the following setChecked throws a NullPointerException,
        // leaving the remaining toggles untouched.
        CustomToggleButton button = (CustomToggleButton) view.findViewById(R.id.toggleApartamento);
        button.setChecked(false);
        button = (CustomToggleButton) view.findViewById(R.id.toggleMoradia);
        button.setChecked(false);
        button = (CustomToggleButton) view.findViewById(R.id.toggleTerreno);
        button.setChecked(false);
        button = (CustomToggleButton) view.findViewById(R.id.toggleLojas);
        button.setChecked(false);
        button = (CustomToggleButton) view.findViewById(R.id.toggleEscritorio);
        button.setChecked(false);
        button = (CustomToggleButton) view.findViewById(R.id.togglePredio);
        button.setChecked(false);
        button = (CustomToggleButton) view.findViewById(R.id.toggleArmazem);
        button.setChecked(false);
        button = (CustomToggleButton) view.findViewById(R.id.toggleQuinta);
        button.setChecked(false);
        // The order does not matter: each call only sets a button to unchecked, so all nine end up
        // unchecked.
        button = (CustomToggleButton) view.findViewById(R.id.toggleGaragem);
        button.setChecked(false);
    }
}
