/*
 * Negative-button handler for the visit request confirmation. It does nothing, so the dialog just
 * closes and the form keeps what was typed.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;

class VisitRequestCancelListener implements DialogInterface.OnClickListener {
        final VisitRequestClickListener parent;

        VisitRequestCancelListener(VisitRequestClickListener parent) {
            this.parent = parent;
        }


        @Override
        public void onClick(DialogInterface dialog, int which){

        }
    }
