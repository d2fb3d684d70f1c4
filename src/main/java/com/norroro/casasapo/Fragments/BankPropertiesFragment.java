/*
 * Hosts two tabs, auctions and opportunities, and shows one child fragment per tab inside the
 * activity's tab containers. onActivityCreated builds the tabs, onStart shows the auctions tab the
 * first time, and each tab change hides both children, then adds the chosen one under its tag or
 * shows the one already there. The tags "auctions" and "oportunities" are how the children are
 * found again, both here and in onDestroyView, which removes them together with this fragment. The
 * auctions child gets a listener that can move the host to the second tab.
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;

public class BankPropertiesFragment extends Fragment implements TabHost.OnTabChangeListener {

    /**
     * Makes onStart load the first tab only once, not on every restart.
     */
    private boolean tabsInitialized;

    public BankPropertiesFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bankproperties, container, false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires an ActionBarActivity host; the menu and title are set only when it has
        // an action bar.
        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            setHasOptionsMenu(true);
            actionBar.show();
            actionBar.setTitle(getString(R.string.bankProperties));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        // The TabHost is looked up in the activity rather than in this fragment's view, and setup
        // must run before any tab is added.
        TabHost tabHost = (TabHost) getActivity().findViewById(R.id.tabHost);
        tabHost.setup();

        // Each tab's tag is the same localized string as its label, and onTabChanged matches on
        // that string, so the two must stay equal.
        TabHost.TabSpec firstTab = tabHost.newTabSpec(getString(R.string.tabLeiloes));
        firstTab.setContent(R.id.tabLeiloes);
        firstTab.setIndicator(getString(R.string.tabLeiloes));
        tabHost.addTab(firstTab);


        TabHost.TabSpec secondTab = tabHost.newTabSpec(getString(R.string.tabOportunities));
        secondTab.setContent(R.id.tabOportunidades);
        secondTab.setIndicator(getString(R.string.tabOportunities));
        tabHost.addTab(secondTab);

        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!tabsInitialized) {

            // Calls the tab handler directly so the auctions child is created on first start.
            onTabChanged(getString(R.string.tabLeiloes));
            tabsInitialized = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes both children and this fragment in one transaction, unless the activity is
        // already destroyed.
        if (!getActivity().isDestroyed()) {

            FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
            Fragment leiloes = getActivity().getFragmentManager().findFragmentByTag("auctions");

            if (leiloes != null) {

                fragmentTransaction.remove(leiloes);
            }

            Fragment oportunidades = getActivity().getFragmentManager().findFragmentByTag("oportunities");

            if (oportunidades != null) {

                fragmentTransaction.remove(oportunidades);
            }
            fragmentTransaction.remove(this).commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is cleared unless the drawer is open, so this screen adds no options of its
        // own.
        if (!((MainActivity) getActivity()).isDrawerOpen()) {
            menu.clear();
        }
    }

    @Override
    public void onTabChanged(String tag) {

        Fragment leiloes = getActivity().getFragmentManager().findFragmentByTag("auctions");
        Fragment oportunidades = getActivity().getFragmentManager().findFragmentByTag("oportunities");

        // Both children are hidden first, so after the commit only the chosen tab's child is
        // visible.
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();

        if (leiloes != null) {
            fragmentTransaction.hide(leiloes);

        }

        if (oportunidades != null) {

            fragmentTransaction.hide(oportunidades);
        }

        if (tag.equals(getString(R.string.tabLeiloes))) {

            if (leiloes == null) {

                leiloes = new AuctionsFragment();
                ((AuctionsFragment) leiloes).setListener(new OpportunitiesTabSwitcher(this));
                fragmentTransaction.add(R.id.tabLeiloes, leiloes, "auctions");
            } else {

                fragmentTransaction.show(leiloes);
            }

        } else if (tag.equals(getString(R.string.tabOportunities))) {

            if (oportunidades == null) {

                oportunidades = new OpportunitiesFragment();
                fragmentTransaction.add(R.id.tabOportunidades, oportunidades, "oportunities");
            } else {
                fragmentTransaction.show(oportunidades);
            }
        }

        // A tag that matches neither tab still commits, which leaves both children hidden.
        fragmentTransaction.commit();
    }
}
