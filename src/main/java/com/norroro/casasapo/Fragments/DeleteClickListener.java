/*
 * Handles a dialog button click by deleting one favorite. The index in the intent's "id" extra
 * picks the favorite, and DeleteCallback later updates the list and re-enables it.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;
import android.content.Intent;

import app.store.FavoriteDeleteTask;
import app.store.RecordRequest;

import com.norroro.auction.data.FavoriteProperty;

// Referenced classes of package com.norroro.casasapo.Fragments:
//            FavoritesFragment, DeleteCallback

class DeleteClickListener
        implements android.content.DialogInterface.OnClickListener {

    final FavoritesFragment fragment;
    final Intent intent;

    DeleteClickListener(FavoritesFragment favoritesFragment, Intent data)
    {
        fragment = favoritesFragment;
        intent = data;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Disabling the list makes ItemClickListener ignore taps until DeleteCallback re-enables
        // it, so no detail screen opens while the delete runs.
        fragment.listView.setEnabled(false);
        // The "id" extra is a properties index set by ItemClickListener, not a record id. The task
        // gets the record's guid instead.
        new FavoriteDeleteTask(new DeleteCallback(this)).execute(new RecordRequest(null, ((FavoriteProperty)fragment.properties.get(intent.getExtras().getInt("id"))).getGuid()));
    }
}
