// Stand-in for com.bumptech.glide.RequestBuilder (Glide): the loaded bitmap is put on the view at once, on the
// main thread; a null model clears the view, as Glide does when no fallback is given. No cache is kept.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestBuilder<TranscodeType> {
    private final Context context;
    private final Bitmap model;

    RequestBuilder(Context context, Bitmap model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return this;
    }

    public void into(ImageView view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        if (view == null) {
            throw new NullPointerException("Argument must not be null");
        }
        // No transformation from the view's scale type is applied here, unlike Glide's into.
        view.setImageDrawable(model == null ? null : new BitmapDrawable(context.getResources(), model));
    }
}
