/*
 * Links the drawer to the toolbar toggle and refreshes the host's options menu whenever the drawer
 * opens or closes. It also records the first open as learned.
 */
package com.norroro.casasapo.Fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norroro.util.PreferenceHelper;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavigationDrawerToggle(NavigationDrawerFragment drawerFragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        fragment = drawerFragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // getActivity is used only while the fragment is added, since a detached fragment has no
        // activity.
        if (fragment.isAdded()) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (fragment.isAdded()) {
            // userLearnedDrawer guards the write, so the "navigation_drawer_learned" preference is
            // saved on the first open only.
            if (!fragment.userLearnedDrawer) {
                fragment.userLearnedDrawer = true;
                PreferenceHelper.putPreference(fragment.getActivity(), "navigation_drawer_learned", "true");
            }

            // Menus depend on drawer state; NearMeMapFragment, for example, builds no menu while the
            // drawer is open.
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
