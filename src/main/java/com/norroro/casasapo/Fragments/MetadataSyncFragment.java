/*
 * The action bar is hidden behind a progress layout, then onActivityCreated either calls
 * ListingRequests.requestAddressLookup or goes straight to PropertyListFragment. Both paths end
 * the same way, directly or through MetadataSyncCallback: the optional ReadyListener is notified,
 * then this fragment is replaced by a PropertyListFragment tagged "mainfragment".
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.store.DatabaseHelper;
import com.norroro.casasapo.ListingRequests;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.util.PreferenceHelper;

/**
 * This class retrieves metadata (at most once a day) and shows a progress indicator until
 * the main fragment can be shown.
 */
public class MetadataSyncFragment extends Fragment {

    /**
     * Optional and read when loading ends, including by MetadataSyncCallback, so it must be set
     * before then to be notified.
     */
    ReadyListener listener;

    public void setListener(ReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);

        ActionBar actionBar = (((ActionBarActivity) getActivity()).getSupportActionBar());
        if (actionBar != null) {
            actionBar.hide();
        }
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.progress_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called only for its effect; the returned helper is not kept.
        DatabaseHelper.getInstance(getActivity());
        MetadataSyncCallback callback = new MetadataSyncCallback(this);
        // The empty default makes parseLong throw on the first run, and the catch turns that into
        // a lookup.
        String lastChecked = PreferenceHelper.getPreference(getActivity(), "lastMetadataCheck", "");

        try {
            long lastCheckedTime = Long.parseLong(lastChecked);
            // isToday compares calendar days on the device, so a check at 23:59 lets another
            // request run a minute later.
            if (!DateUtils.isToday(lastCheckedTime)) {
                ListingRequests.requestAddressLookup(getActivity(), callback);
            } else {
                if (listener != null) {
                    listener.onReady();
                }

                ((MainActivity) getActivity()).replaceFragment(this, new PropertyListFragment(), false, "mainfragment");
            }
        } catch (Exception e) {
            // Any exception in the try lands here, including a bad stored value, a listener
            // failure or a failed replacement, and each starts a lookup.
            ListingRequests.requestAddressLookup(getActivity(), callback);

        }
    }
}
