/*
 * Runs when the user confirms deleting a favourite. It starts a FavoriteDeleteTask for the entry's
 * GUID, and DeleteTaskCallback then updates the adapter with the task's result.
 */
package com.norroro.casasapo.adapters;

import app.store.FavoriteDeleteTask;
import app.store.RecordRequest;
import com.norroro.auction.data.FavoriteProperty;
import com.norroro.casasapo.Components.DeleteConfirmListener;

class PropertyHistoryDeleteCallback implements DeleteConfirmListener {
    final FavoriteProperty entry;
    final DeletablePropertyHistoryAdapter adapter;

    PropertyHistoryDeleteCallback(DeletablePropertyHistoryAdapter adapter, FavoriteProperty entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onDeleteConfirmed() {
        // A new task is created and executed for each confirmation.
        new FavoriteDeleteTask(new DeleteTaskCallback(this))
                .execute(new RecordRequest(null, entry.getGuid()));
    }
}
