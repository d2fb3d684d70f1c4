/*
 * Cancel button of the country dialog; a click adds nothing beyond the dialog's own dismissal.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;

class CountryDialogCancelListener implements DialogInterface.OnClickListener {
    final CountryDialogFragment dialog;

    CountryDialogCancelListener(CountryDialogFragment countryDialogFragment) {
        this.dialog = countryDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
