/*
 * Reacts to a pull from the top of the list that reaches release-to-refresh. When the filter has
 * no town ids and no place query, it expands the search action view, plays a pulse animation on it
 * and shows a long toast asking for a location. Otherwise it opens the filter panel if the panel
 * is closed. filterOpen is shared with CollapseOnScrollListener, which closes the panel when the
 * list is dragged.
 */
package com.norroro.casasapo.Fragments;

import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import app.util.ErrorLogger;
import app.util.ErrorType;

class SearchPulseRefreshListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    final PropertyListFragment fragment;
    final View view;

    SearchPulseRefreshListener(PropertyListFragment propertyListFragment, View filterLayout) {
        fragment = propertyListFragment;
        view = filterLayout;
    }

    public void onPullEvent(PullToRefreshBase<ListView> refreshview, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
        // Only the release-to-refresh state of a pull from the start counts, so the other pull
        // states and pulls from the end are ignored.
        if(mode == PullToRefreshBase.Mode.PULL_FROM_START && state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            // Without a location to search, point the user at the search field instead
            if(fragment.filter.getTownIds() == null && fragment.filter.getPlaceQuery() == null) {
                // Any exception while reaching or animating the search menu item is logged under
                // MISC, and the pull does nothing more.
                try {
                    MenuItem item = ((MainActivity)fragment.getActivity()).getMenu().findItem(R.id.action_search);
                    item.expandActionView();
                    item.getActionView().startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.pulse_fade));
                    item.getActionView().clearFocus();
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.searchforalocation), Toast.LENGTH_LONG).show();
                }
                catch(Exception e) {
                    ErrorLogger.getInstance().logError(ErrorType.MISC, "error trying to pulse searchview");
                }
            } else if(!fragment.filterOpen) {
                // The flag is set after expanding so a second pull doesn't expand the panel again
                // while it is open.
                fragment.expandView(view);
                fragment.filterOpen = true;
            }
        }
    }
}
