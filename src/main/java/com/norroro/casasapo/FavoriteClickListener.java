/*
 * On click, reports the provider's current isActivated flag to its registered callbacks, if any;
 * the flag itself is not changed here, so the receiver decides what to do with it.
 */
package com.norroro.casasapo;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final FavoriteProvider favoriteProvider;
    FavoriteClickListener(FavoriteProvider favoriteProvider){
        this.favoriteProvider=favoriteProvider;
    }
    @Override
    public void onClick(View v){
        if(favoriteProvider.mCallbacks!=null){
            favoriteProvider.mCallbacks.onActivationChanged(favoriteProvider.isActivated);
        }
    }

}
