/*
 * Handles a drawer row tap by telling the drawer fragment which position was chosen, then moving
 * the selected mark to that row.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.AdapterView;

import com.norroro.casasapo.adapters.NavigationDrawerAdapter;
import com.norroro.casasapo.c.PlaceItem;

import java.util.List;

class NavigationDrawerItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;
    final List items;
    final NavigationDrawerAdapter adapter;

    NavigationDrawerItemClickListener(NavigationDrawerFragment drawerFragment, List list, NavigationDrawerAdapter drawerAdapter) {
        fragment = drawerFragment;
        items = list;
        adapter = drawerAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position);

        // Every element must be a PlaceItem. All are cleared first so exactly one stays selected,
        // and position must index items directly, matching the adapter rows.
        for (PlaceItem item : (List<PlaceItem>) items) {
            item.setSelected(false);
        }
        ((PlaceItem) items.get(position)).setSelected(true);

        adapter.notifyDataSetChanged();
    }
}
