/*
 * Saves the country chosen in the dialog's spinner as a country code and a currency symbol
 * preference. It then flags the country as changed and asks the main activity to refresh its main
 * fragment.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.norroro.casasapo.MainActivity;
import com.norroro.util.PreferenceHelper;

class CountryDialogConfirmListener implements DialogInterface.OnClickListener {

    final CountryDialogFragment dialog;
    final Spinner spinner;

    CountryDialogConfirmListener(CountryDialogFragment countryDialogFragment, Spinner spinner) {
        this.dialog = countryDialogFragment;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        String cCode;
        String cSymbol;

        // Spinner positions follow the order of the names in CountryDialogFragment, from 0 for
        // "AO" to 4 for "MZ". Position 5, and any other index, falls through to "PT".
        switch (spinner.getSelectedItemPosition()) {
            case 0:
                cCode = "AO";
                cSymbol = "Kz";
                break;
            case 1:
                cCode = "BR";
                cSymbol = "R$";
                break;
            case 2:
                cCode = "CV";
                cSymbol = "$";
                break;
            case 3:
                cCode = "ES";
                cSymbol = "\u20ac";
                break;
            case 4:
                cCode = "MZ";
                cSymbol = "MT";
                break;
            default:
                cCode = "PT";
                cSymbol = "\u20ac";
                break;
        }

        PreferenceHelper.putPreference(this.dialog.getActivity(), "countryCode", cCode);
        PreferenceHelper.putPreference(this.dialog.getActivity(), "currencySymbol", cSymbol);
        // The flag is stored as the text "true", because every preference here is written as a
        // string.
        PreferenceHelper.putPreference(this.dialog.getActivity(), "isCountryChanged", "true");

        ((MainActivity) this.dialog.getActivity()).refreshMainFragment();
    }
}
