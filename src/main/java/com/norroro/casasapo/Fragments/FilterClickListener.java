/*
 * Opens FilterActivity with the fragment's current filter under the extra "filter", started for a
 * result with request code 1 so the fragment's own onActivityResult gets the answer.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.view.View;

import com.norroro.casasapo.FilterActivity;

class FilterClickListener implements View.OnClickListener {
    final PropertyListFragment fragment;

    FilterClickListener(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FilterActivity.class);
        intent.putExtra("filter", fragment.filter);
        fragment.startActivityForResult(intent, 1);
    }
}
