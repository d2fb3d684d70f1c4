/*
 * Result listener for a store operation that passes the outcome straight on to
 * DefaultResultListener, adding no behavior of its own.
 */
package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

class MissingImageSaveCallback extends DefaultResultListener {
        final PropertyImageLoadListener loader;

        MissingImageSaveCallback(PropertyImageLoadListener loader) {
            this.loader = loader;
        }


        @Override
        public void onResult(boolean value) {
            super.onResult(value);
        }
    }
