// Stand-in for com.bumptech.glide.Glide (Glide): entry point of the load chain.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private Glide() {
    }

    /**
     * A new manager on every call; Glide reuses one per lifecycle.
     */
    public static RequestManager with(Context context) {
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where "
                    + "getActivity() returns null");
        }
        return new RequestManager(context);
    }
}
