/*
 * Negative-button handler for the information request confirmation. It does nothing, so the dialog
 * just closes and the form keeps what was typed.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;

class InfoRequestCancelListener implements DialogInterface.OnClickListener {
        final InfoRequestClickListener parent;

        InfoRequestCancelListener(InfoRequestClickListener parent) {
            this.parent = parent;
        }


        @Override
        public void onClick(DialogInterface dialog, int which){

        }
    }
