// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.ImageLoaderConfiguration):
// the app names the built loader configuration com.a.a.b.h; it holds the real configuration.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

    final ImageLoaderConfiguration configuration;

    h(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
