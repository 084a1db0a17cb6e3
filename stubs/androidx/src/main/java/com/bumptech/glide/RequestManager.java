// Stand-in for com.bumptech.glide.RequestManager (Glide): starts a load of a model.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        return new RequestBuilder<>(context, bitmap);
    }
}
