/*
 * Builds the country picker dialog: a spinner of six country names, preselected from the stored
 * country code, with confirm and cancel buttons. Confirming hands the spinner to
 * CountryDialogConfirmListener, which maps its position back to a code. The names here and that
 * listener's positions must therefore stay in the same order.
 */
package com.norroro.casasapo.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.CountryAdapter;
import com.norroro.util.PreferenceHelper;

public class CountryDialogFragment extends DialogFragment {

    public CountryDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View countryFragment = inflater.inflate(R.layout.settings_dialog, null, false);

        Spinner spinner = (Spinner) countryFragment.findViewById(R.id.spinnerCountries);
        String[] names = {getString(R.string.angola), getString(R.string.brasil), getString(R.string.cabo_verde), getString(R.string.espanha), getString(R.string.mocambique), getString(R.string.portugal)};
        // Passed to CountryAdapter alongside names, one entry per name and in the same order.
        String[] countryCodes = {"a", "b", "c", "e", "m", "p"};

        CountryAdapter adapter = new CountryAdapter(getActivity(), 0, names, countryCodes);
        spinner.setAdapter(adapter);

        // With no stored code, the default "PT" selects the last entry; any code not listed below
        // selects it too.
        String countryCode = PreferenceHelper.getPreference(getActivity(), "countryCode", "PT");

        if (countryCode.equals("AO")) {

            spinner.setSelection(0);
        } else if (countryCode.equals("BR")) {

            spinner.setSelection(1);
        } else if (countryCode.equals("CV")) {

            spinner.setSelection(2);
        } else if (countryCode.equals("ES")) {

            spinner.setSelection(3);
        } else if (countryCode.equals("MZ")) {

            spinner.setSelection(4);
        } else {

            spinner.setSelection(5);
        }

        AlertDialog dialog = builder.create();
        dialog.setCustomTitle(null);

        // Add action buttons
        builder.setPositiveButton(getString(R.string.settings_confirm), new CountryDialogConfirmListener(this, spinner))
                .setNegativeButton(getString(R.string.settings_cancelar), new CountryDialogCancelListener(this));

        // The dialog returned comes from this last create call, made after the buttons and the
        // view are set.
        builder.setView(countryFragment);
        return builder.create();
    }
}
