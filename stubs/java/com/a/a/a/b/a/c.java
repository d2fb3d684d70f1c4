// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache):
// the app names the memory cache com.a.a.a.b.a.c.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c extends WeakMemoryCache {

    public c() {
    }
}
