/*
 * Slides the txt_resultcount view down by its own height when run, and does nothing if the
 * fragment is no longer attached, so a late run is skipped.
 */
package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.R;

class ResultCountHideTask implements Runnable {
    final PropertyListFragment fragment;

    ResultCountHideTask(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void run() {
        if(fragment.isAdded() && !fragment.isDetached())
            fragment.getActivity().findViewById(R.id.txt_resultcount).animate().translationY(fragment.getActivity().findViewById(R.id.txt_resultcount).getHeight()).start();
    }
}
