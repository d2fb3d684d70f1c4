/*
 * Reacts to every change of the search text. With fewer than three characters it fades out the
 * progress indicator. From three characters on, while the search view is focused or has no tag
 * yet, it shows the indicator, creating it if needed, and starts the activity's search. The focus
 * state comes from the tag set by SearchFocusTagListener.
 */
package com.norroro.casasapo;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    SearchQueryListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        //Show / Hide the progress bar
        if (activity.searchView.findViewById(R.id.search_plate) != null) {
            if (s.length() < 3 && activity.searchView.findViewById(R.id.search_plate).findViewById(R.id.progressBar) != null)
                activity.searchView.findViewById(R.id.search_plate).findViewById(R.id.progressBar).animate().setDuration(200).alpha(0f).start();

            // A null tag counts as focused, so typing before any focus change still triggers a
            // search.
            if (s.length() >= 3 && (activity.searchView.getTag() == null || activity.searchView.getTag().equals("true"))) {
                if (activity.searchView.findViewById(R.id.search_plate).findViewById(R.id.progressBar) == null) {
                    // The indicator is inflated only once and inserted at index 1 of the search
                    // plate; later changes just fade it back in over 200 ms.
                    View loadingIcon = activity.getLayoutInflater().inflate(R.layout.loading_icon, (ViewGroup) activity.searchView.findViewById(R.id.search_plate), false);
                    ((ViewGroup) activity.searchView.findViewById(R.id.search_plate)).addView(loadingIcon, 1);
                } else
                    activity.searchView.findViewById(R.id.search_plate).findViewById(R.id.progressBar).animate().setDuration(200).alpha(1f).start();
            }
        }

        //Do search
        if (s.length() >= 3 && (activity.searchView.getTag() == null || activity.searchView.getTag().equals("true"))) {
            // Example: "ab" only hides the indicator, while "abc" calls startSearch with "abc".
            activity.startSearch(s);
        }

        return false;
    }
}
