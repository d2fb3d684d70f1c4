/*
 * Covers the container with a waiting screen that consumes every touch and the back key while it
 * is shown.
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norroro.casasapo.R;

public class WaitFragment extends Fragment {

    public WaitFragment() {}

    /**
     * Keeps one fragment tagged "waiting": another one found under the tag is removed first, then
     * this one is reattached or added to the back stack.
     */
    public void showWaitFragment(FragmentManager fragmentManager) {
        //hide any previous non committed WaitFragment
        if(fragmentManager.findFragmentByTag("waiting") != null && fragmentManager.findFragmentByTag("waiting") != this) {
            // Committed while allowing state loss, so the removal goes through even after the
            // activity state has been saved.
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("waiting")).commitAllowingStateLoss();
        }
        // A detached instance is still held by the manager, so it is attached again rather than
        // added a second time.
        if(this.isDetached()) {
            fragmentManager.beginTransaction().attach(this).commit();
        } else if(!this.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.container, this, "waiting").addToBackStack("loading").commit();
        }
        // The view exists only after the fragment has been created; bringToFront puts it above its
        // sibling views in the container.
        if (this.getView() != null) {
            this.getView().bringToFront();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait, container, false);
        view.setOnTouchListener(new WaitTouchListener(this));
        view.setFocusableInTouchMode(true);
        // The view takes focus so that its key listener receives the back key.
        view.requestFocus();
        view.setOnKeyListener(new WaitKeyListener(this));

        return view;
    }

    public void hideWaitFragment(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
