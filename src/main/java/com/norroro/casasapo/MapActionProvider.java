/*
 * Toolbar action that shows a spinner of three map types and reports each pick through
 * MapTypeSelectionListener, which is given this provider, whose mListener can be set. setDefault
 * converts a GoogleMap type constant into a spinner position, and that position is applied when
 * the view is created.
 */
package com.norroro.casasapo;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.norroro.casasapo.adapters.MapSpinnerAdapter;

public class MapActionProvider extends ActionProvider {
    private Context mContext;
    MapTypeListener mListener;
    /**
     * Spinner position from 0 to 2, matching the label order built in onCreateActionView.
     */
    int mDefault;
    public MapActionProvider(Context context) {
        super(context);
        mContext=context;
    }

    public MapTypeListener getmListener() {
        return mListener;
    }

    public void setmListener(MapTypeListener mListener) {
        this.mListener = mListener;
    }
    /**
     * Map types other than these three leave the previous default unchanged; call this before the
     * action view is created, or it has no effect on the spinner.
     */
    public void setDefault(int type){
        switch(type){
            case GoogleMap.MAP_TYPE_HYBRID:
                mDefault=2;
                break;
            case GoogleMap.MAP_TYPE_NORMAL:

                mDefault=0;
                break;
            case GoogleMap.MAP_TYPE_SATELLITE:
                mDefault=1;
                break;
        }
    }

    @Override
    public View onCreateActionView() {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View v=inflater.inflate(R.layout.action_provider_spinner, null);
        // The label order must match the positions set in setDefault: terrain 0 for normal,
        // satellite 1, hybrid 2.
        String[] data={mContext.getString(R.string.terreno),mContext.getString(R.string.satelite),mContext.getString(R.string.hibrido)};
        Spinner sp=(Spinner) v.findViewById(R.id.spinner);
        sp.setAdapter(new MapSpinnerAdapter(mContext,android.R.layout.simple_spinner_dropdown_item,data));
        sp.setOnItemSelectedListener(new MapTypeSelectionListener(this));
        sp.setSelection(mDefault);
        return v;
    }
}
