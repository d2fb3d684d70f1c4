/*
 * Handles the positive button of HistoryFragment's clear dialog by wiping the history that belongs
 * to the fragment's current tab.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;

import com.norroro.casasapo.R;

class ClearConfirmListener implements DialogInterface.OnClickListener {

    final HistoryFragment fragment;

    ClearConfirmListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Tab ids are compared, ignoring case, against the two tab labels; a tab that matches
        // neither label clears nothing.
        if (fragment.currentTab.equalsIgnoreCase(fragment.getString(R.string.tabPesquisas)))
            fragment.clearSearchHistory();
        else if (fragment.currentTab.equalsIgnoreCase(fragment.getString(R.string.tabImoveis)))
            fragment.clearPropertyHistory();
    }
}
