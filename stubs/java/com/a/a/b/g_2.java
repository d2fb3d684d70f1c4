// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.ImageLoader):
// the app names the image loader com.a.a.b.g_2; every call is handed on to the real loader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {

    private static final g_2 instance = new g_2();

    private g_2() {
    }

    /** The one loader (ImageLoader.getInstance). */
    public static g_2 a() {
        return instance;
    }

    private static ImageLoader loader() {
        return ImageLoader.getInstance();
    }

    /** init: must run before any display or load. */
    public void a(h configuration) {
        loader().init(configuration.configuration);
    }

    /** displayImage with the configuration's default options. */
    public void a(String uri, ImageView imageView) {
        loader().displayImage(uri, imageView);
    }

    /** displayImage with the given options. */
    public void a(String uri, ImageView imageView, DisplayImageOptions options) {
        loader().displayImage(uri, imageView, options);
    }

    /** displayImage with the given options and listener. */
    public void a(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        loader().displayImage(uri, imageView, options, listener);
    }

    /** loadImage: decodes the image without a view and hands it to the listener. */
    public void a(String uri, ImageLoadingListener listener) {
        loader().loadImage(uri, listener);
    }

    /** loadImage with the given options. */
    public void a(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        loader().loadImage(uri, options, listener);
    }
}
