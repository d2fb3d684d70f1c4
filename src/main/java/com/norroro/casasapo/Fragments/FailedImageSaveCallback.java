package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

/**
 * Keeps a loader reference but leaves result handling to the default behaviour.
 */
class FailedImageSaveCallback extends DefaultResultListener {
        final PropertyImageLoadListener loader;

        FailedImageSaveCallback(PropertyImageLoadListener loader) {
            this.loader = loader;
        }


        @Override
        public void onResult(boolean value) {
            super.onResult(value);
        }
    }
