/*
 * Empties the activity's search text without submitting it whenever the search field gains focus;
 * losing focus changes nothing.
 */
package com.norroro.casasapo;

import android.view.View;

class SearchFocusClearListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    SearchFocusClearListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.searchView.setQuery("", false);
        }
    }
}
