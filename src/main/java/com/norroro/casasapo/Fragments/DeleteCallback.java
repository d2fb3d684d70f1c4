package com.norroro.casasapo.Fragments;

import android.view.View;

import app.store.DefaultResultListener;

import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.DeletablePropertyHistoryAdapter;

// Referenced classes of package com.norroro.casasapo.Fragments:
//            DeleteClickListener

class DeleteCallback extends DefaultResultListener {

    final DeleteClickListener listener;

    DeleteCallback(DeleteClickListener deleteClickListener)
    {
        listener = deleteClickListener;
    }

    @Override
    public void onResult(boolean deleted)
    {
        // The int argument selects removal by index, not by object. A failed delete keeps the entry.
        if(deleted)
            listener.fragment.properties.remove(listener.intent.getExtras().getInt("id"));
        // A new adapter is built over the same list, replacing the old one.
        listener.fragment.adapter = new DeletablePropertyHistoryAdapter(listener.fragment.getActivity(), 0, 0, listener.fragment.properties);
        // An empty list reveals the no-results layout.
        if(listener.fragment.properties.isEmpty())
            listener.fragment.getActivity().findViewById(R.id.layoutNoResultsImoveis).setVisibility(View.VISIBLE);
        listener.fragment.listView.setAdapter(listener.fragment.adapter);
        listener.fragment.listView.setEnabled(true);
    }
}
