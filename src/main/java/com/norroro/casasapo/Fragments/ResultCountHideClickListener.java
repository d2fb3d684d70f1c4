/*
 * On a click, animates the txt_resultcount view down by its own height through a view property
 * animation; its visibility is left unchanged.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

import com.norroro.casasapo.R;

class ResultCountHideClickListener implements View.OnClickListener {
    final PropertyListFragment fragment;

    ResultCountHideClickListener(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void onClick(View v) {
        fragment.getActivity().findViewById(R.id.txt_resultcount).animate().translationY(fragment.getActivity().findViewById(R.id.txt_resultcount).getHeight()).start();
    }
}
