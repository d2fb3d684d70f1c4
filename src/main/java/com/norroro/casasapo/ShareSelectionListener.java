/*
 * Passes the chosen row position from the share provider's list to its IndexSelectionListener,
 * gated by the provider's firstSelection flag.
 */
package com.norroro.casasapo;

import android.view.View;
import android.widget.AdapterView;

class ShareSelectionListener implements AdapterView.OnItemSelectedListener {
    final ShareActionProvider provider;

    ShareSelectionListener(ShareActionProvider shareActionProvider) {
        provider = shareActionProvider;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (provider.mCallbacks != null) {
            // A position is forwarded only while provider.firstSelection is true; this listener
            // never sets the flag to true.
            if (provider.firstSelection) {
                provider.mCallbacks.onIndexSelected(i);
            } else {
                provider.firstSelection = false;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
