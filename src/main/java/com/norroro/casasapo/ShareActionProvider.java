/*
 * Toolbar action that offers Email, Facebook and Twitter in a custom spinner. Each pick goes to
 * ShareSelectionListener, which receives this provider and so can reach its mCallbacks and
 * firstSelection flag.
 */
package com.norroro.casasapo;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.norroro.casasapo.Components.CustomSpinner;
import com.norroro.casasapo.adapters.ShareSpinnerAdapter;

public class ShareActionProvider extends ActionProvider {
    private  Context mContext;
    IndexSelectionListener mCallbacks;
    boolean firstSelection=true;
    public ShareActionProvider(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public View onCreateActionView() {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View v=inflater.inflate(R.layout.action_provider_spinner, null);
        String[] data={"Email","Facebook","Twitter"};
        CustomSpinner sp=(CustomSpinner) v.findViewById(R.id.spinner);
        sp.setAdapter(new ShareSpinnerAdapter(mContext,android.R.layout.simple_spinner_dropdown_item,data));
        // Because this listener fires even when the selection hasn't changed, picking the same
        // option twice in a row is still reported.
        sp.setOnItemSelectedEvenIfUnchangedListener(new ShareSelectionListener(this));
        return v;
    }

    public void setmCallbacks(IndexSelectionListener mCallbacks) {
        this.mCallbacks = mCallbacks;
    }
}
