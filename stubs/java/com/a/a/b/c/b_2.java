// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer):
// the app names the displayer com.a.a.b.c.b_2, built with the fade-in time in milliseconds.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 extends FadeInBitmapDisplayer {

    public b_2(int durationMillis) {
        super(durationMillis);
    }
}
