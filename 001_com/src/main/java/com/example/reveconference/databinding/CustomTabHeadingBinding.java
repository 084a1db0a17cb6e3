/*
 * Binds the custom_tab_heading layout, a LinearLayout root holding a single TextView for the tab
 * header text. inflate creates the tree and calls bind, which looks the text view up by ID and
 * throws an exception naming it if it is absent.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class CustomTabHeadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tabHeaderText;

    private CustomTabHeadingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tabHeaderText) {
        this.rootView = rootView;
        this.tabHeaderText = tabHeaderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTabHeadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTabHeadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives layout params without attaching, so the
        // returned view is the LinearLayout root.
        View root = inflater.inflate(R.layout.custom_tab_heading, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTabHeadingBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, a break here always means tab_header_text is missing, and the message
        // names that ID.
        missingId: {
            id = R.id.tab_header_text;
            TextView tabHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (tabHeaderText == null) {
                break missingId;
            }

            // Here the root must be a LinearLayout, not a ConstraintLayout as in the other
            // bindings; any other type throws ClassCastException.
            return new CustomTabHeadingBinding((LinearLayout) rootView, tabHeaderText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
