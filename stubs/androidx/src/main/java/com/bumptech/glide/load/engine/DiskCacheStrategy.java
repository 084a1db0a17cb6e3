// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide): nothing is cached on disk here.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
