package com.solnetro.baseApplication.activities;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstraction layer for communicating between the main activity and its fragments.
 */
public interface BaseActivityGateway {

    Intent createIntent(Context context, HashMap<String, String> extraData, int flags, ArrayList<String> objectIds);

    void switchToFragment(int fragmentId);

}
