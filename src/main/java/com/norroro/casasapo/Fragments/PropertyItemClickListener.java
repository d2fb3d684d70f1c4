package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norroro.auction.data.PropertyHistory;
import com.norroro.casasapo.DetailActivity;

import java.util.List;

class PropertyItemClickListener implements AdapterView.OnItemClickListener {

    final PropertyResultsCallback owner;
    final List items;

    PropertyItemClickListener(PropertyResultsCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (items != null) {
            if (!items.isEmpty() && position - 1 < items.size()) {

                // List positions are one ahead of the records, so position 1 opens items.get(0);
                // the loading footer after the last row opens nothing.
                // The extra "realestate" carries the guid. Request code 2 comes back in
                // onActivityResult.
                owner.fragment.startActivityForResult(new Intent(owner.fragment.getActivity(), DetailActivity.class).putExtra("realestate", ((PropertyHistory) items.get(position - 1)).getGuid()), 2);

            }
        }
    }
}
