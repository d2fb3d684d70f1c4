// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.DisplayImageOptions.Builder):
// the app names the display options builder com.a.a.b.f_2; each setter is handed on to the real builder.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class f_2 {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public f_2() {
    }

    /** showImageOnLoading. */
    public f_2 a(int drawableId) {
        builder.showImageOnLoading(drawableId);
        return this;
    }

    /** showImageForEmptyUri. */
    public f_2 b(int drawableId) {
        builder.showImageForEmptyUri(drawableId);
        return this;
    }

    /** showImageOnFail. */
    public f_2 c(int drawableId) {
        builder.showImageOnFail(drawableId);
        return this;
    }

    /** delayBeforeLoading, in milliseconds. */
    public f_2 d(int delayMillis) {
        builder.delayBeforeLoading(delayMillis);
        return this;
    }

    /** cacheInMemory. */
    public f_2 a(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    /** cacheOnDisk. */
    public f_2 b(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    /** considerExifParams. */
    public f_2 c(boolean consider) {
        builder.considerExifParams(consider);
        return this;
    }

    /** displayer. */
    public f_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** build. */
    public DisplayImageOptions a() {
        return builder.build();
    }
}
