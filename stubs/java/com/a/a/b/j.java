// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder):
// the app names the configuration builder com.a.a.b.j; each setter is handed on to the real builder.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class j {

    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** tasksProcessingOrder. */
    public j a(com.a.a.b.a.h order) {
        builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
        return this;
    }

    /** defaultDisplayImageOptions. */
    public j a(DisplayImageOptions options) {
        builder.defaultDisplayImageOptions(options);
        return this;
    }

    /**
     * The first of the two int setters the app calls (a(10)); read as threadPoolSize. The callers
     * do not tell which pair of setters it is; both readings are tuning only.
     */
    public j a(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    /** The second int setter (b(50)); read as diskCacheFileCount. */
    public j b(int fileCount) {
        builder.diskCacheFileCount(fileCount);
        return this;
    }

    /** memoryCache. */
    public j a(MemoryCache memoryCache) {
        builder.memoryCache(memoryCache);
        return this;
    }

    /** build. */
    public h a() {
        return new h(builder.build());
    }
}
