/*
 * Tab-change listener that slides the visit and information panes in and out horizontally and
 * highlights the current tab's title. Both panes are made visible first, and the pane that is not
 * selected is moved off by its own width.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.norroro.casasapo.R;

class TabChangeAnimator implements TabHost.OnTabChangeListener {
    final TabHost tabHost;
    final DetailFragment fragment;

    TabChangeAnimator(DetailFragment detailFragment, TabHost detailTabs) {
        fragment = detailFragment;
        tabHost = detailTabs;
    }

    @Override
    public void onTabChanged(String tabId) {

        View tabVisita = fragment.getActivity().findViewById(R.id.tabVisita);
        View tabInformacao = fragment.getActivity().findViewById(R.id.tabInformacao);

        tabVisita.setVisibility(View.VISIBLE);
        tabInformacao.setVisibility(View.VISIBLE);

        if (tabId.equals(fragment.getString(R.string.tabvisita))) {
            // Example: with a 400 px wide visit pane, the pane jumps to -400 and slides to 0 while
            // the information pane slides out to +400.
            tabVisita.setTranslationX(-tabVisita.getWidth());
            tabVisita.animate().translationX(0).start();
            tabInformacao.animate().translationX(tabInformacao.getWidth());
        } else {
            tabVisita.animate().translationX(-tabVisita.getWidth());
            tabInformacao.setTranslationX(tabInformacao.getWidth());
            tabInformacao.animate().translationX(0);
        }

        // Every tab title is set grey first and then the current one black, which needs each tab
        // indicator to hold a TextView with the platform title id.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            ((TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#C0C0C0"));
        }
        ((TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title)).setTextColor(Color.parseColor("#000000"));

    }
}
