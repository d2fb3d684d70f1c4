/*
 * Click listener for the image viewer's exit button; a click finishes the activity that hosts the
 * viewer fragment.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final ImageViewerFragment viewer;

    ExitClickListener(ImageViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View view) {
        viewer.getActivity().finish();
    }
}
