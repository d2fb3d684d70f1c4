/*
 * Result listener for the history save task that only passes each result on to its superclass.
 */
package com.norroro.casasapo;

import app.store.DefaultResultListener;

final class BooleanCallbackAdapter extends DefaultResultListener{
    @Override
    public void onResult(boolean success){
        super.onResult(success);
    }
}
