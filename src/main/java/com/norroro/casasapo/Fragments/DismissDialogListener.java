/*
 * Dialog button listener holding a HistoryFragment; its onClick body is empty, so a click runs no
 * code here.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final HistoryFragment fragment;

    DismissDialogListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
