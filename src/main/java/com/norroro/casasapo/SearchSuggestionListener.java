/*
 * Handles a tap on a search suggestion. It reads the town, neighborhood and zone ids from the
 * adapter's cursor row, passes them to the main fragment, and then shows the suggestion text with
 * its bold tags removed.
 */
package com.norroro.casasapo;

import android.database.Cursor;
import android.support.v7.widget.SearchView;

class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    final MainActivity activity;

    SearchSuggestionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        Cursor c = (Cursor) activity.searchAdapter.getItem(position);

        // Clearing focus first makes SearchFocusTagListener set the tag to "false", so the
        // setQuery below does not start a new search.
        activity.searchView.clearFocus();
        activity.notifyMainFragment(c.getInt(c.getColumnIndex("town")), c.getInt(c.getColumnIndex("neighborhood")), c.getInt(c.getColumnIndex("zone")));

        activity.searchView.setQuery(c.getString(c.getColumnIndex("text")).replace("<b>", "").replace("</b>", ""), false);

        // Returning true tells the SearchView the click was handled, so it does not rewrite the
        // query itself.
        return true;
    }
}
