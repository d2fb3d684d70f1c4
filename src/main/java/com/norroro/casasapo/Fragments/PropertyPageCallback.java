/*
 * Appends a fetched property-history page to the adapter and updates the paging flag and footer
 * for the owning end-of-list listener.
 */
package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

import java.util.List;

class PropertyPageCallback extends DefaultResultListener {

    final PropertyEndOfListListener owner;

    PropertyPageCallback(PropertyEndOfListListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRecords(List records) {
        // The flag is cleared first so the next scroll can load again; the branches below set it
        // back to true when paging should stop.
        owner.fragment.propertyLoading = false;
        // isAdded skips the update when the fragment has left its activity by the time the result
        // arrives.
        if (records != null && owner.fragment.isAdded()) {
            owner.fragment.propertyAdapter.addAll(records);
            owner.fragment.propertyAdapter.notifyDataSetChanged();
            // a short page means there is nothing more to load
            if (records.size() < 20)
                owner.fragment.propertyLoading = true;
            // A full page of 20 adds the loading footer if one footer or fewer is present; a short
            // page removes it when two or more are present.
            if (records.size() >= 20 && owner.listView.getRefreshableView().getFooterViewsCount() <= 1)
                owner.listView.getRefreshableView().addFooterView(owner.footerView);
            else if (records.size() < 20 && owner.listView.getRefreshableView().getFooterViewsCount() >= 2)
                owner.listView.getRefreshableView().removeFooterView(owner.footerView);
        } else {
            // A null result, or a fragment that is no longer added, stops further paging.
            owner.fragment.propertyLoading = true;
        }
    }
}
