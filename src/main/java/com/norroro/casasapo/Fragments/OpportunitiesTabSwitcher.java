/*
 * Moves the bank properties screen to its second tab, the opportunities tab, by setting the
 * current tab on the activity's TabHost.
 */
package com.norroro.casasapo.Fragments;

import android.widget.TabHost;

import com.norroro.casasapo.R;

class OpportunitiesTabSwitcher implements TabSwitchListener {

    final BankPropertiesFragment bankFragment;

    OpportunitiesTabSwitcher(BankPropertiesFragment bankFragment) {
        this.bankFragment = bankFragment;
    }

    @Override
    public void onTabSwitchRequested() {
        ((TabHost) bankFragment.getActivity().findViewById(R.id.tabHost)).setCurrentTab(1);
    }
}
