// Stand-in for the Google Maps Android API (com.google.android.gms.maps.MapsInitializer): the stand-in
// maps load nothing, so there is nothing to set up and they are always ready.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Answers SUCCESS. */
    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
