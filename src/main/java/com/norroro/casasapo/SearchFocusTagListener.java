/*
 * Stores the search view's focus state as the tag string "true" or "false"; SearchQueryListener
 * reads this tag to decide whether typing starts a search.
 */
package com.norroro.casasapo;

import android.view.View;

class SearchFocusTagListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    SearchFocusTagListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.searchView.setTag("" + hasFocus);
    }
}
