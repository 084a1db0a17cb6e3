/*
 * Wraps the black_screen_window layout, whose only exposed view is its root ConstraintLayout,
 * reachable both through getRoot and through the blackScreen field.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.reveconference.R;

public final class BlackScreenWindowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout blackScreen;

    private BlackScreenWindowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout blackScreen) {
        this.rootView = rootView;
        this.blackScreen = blackScreen;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlackScreenWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlackScreenWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachment follows separately.
        View root = inflater.inflate(R.layout.black_screen_window, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlackScreenWindowBinding bind(@NonNull View rootView) {
        // With no children to look up, this explicit null test is the only input check, and it
        // throws NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // blackScreen is the root itself, so both fields refer to one object; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        ConstraintLayout blackScreen = (ConstraintLayout) rootView;
        return new BlackScreenWindowBinding((ConstraintLayout) rootView, blackScreen);
    }
}
