package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norroro.auction.data.FavoriteProperty;
import com.norroro.casasapo.DetailActivity;

// Referenced classes of package com.norroro.casasapo.Fragments:
//            ListLoadCallback

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ListLoadCallback owner;

    ItemClickListener(ListLoadCallback listLoadCallback)
    {
        owner = listLoadCallback;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        // Position i maps to properties index i - 1; the loading footer after the last row maps
        // to none. That index travels as "id" for the delete flow. Request code 2 tags the result.
        if(owner.fragment.properties != null && !owner.fragment.properties.isEmpty() && i - 1 < owner.fragment.properties.size()
                && owner.fragment.listView.isEnabled())
            owner.fragment.startActivityForResult(new Intent(owner.fragment.getActivity(), DetailActivity.class).putExtra("realestate", ((FavoriteProperty)owner.fragment.properties.get(i - 1)).getGuid()).putExtra("id", i - 1), 2);
    }
}
