package com.norroro.casasapo.adapters;

import app.store.DefaultResultListener;

class DeleteTaskCallback extends DefaultResultListener {
    final PropertyHistoryDeleteCallback parent;

    DeleteTaskCallback(PropertyHistoryDeleteCallback parent) {
        super();
        this.parent = parent;
    }

    /**
     * The entry is removed only when success is true, and the list is then redrawn.
     */
    @Override
    public void onResult(boolean success) {
        if (success)
            parent.adapter.remove(parent.entry);
        parent.adapter.notifyDataSetChanged();
    }
}
