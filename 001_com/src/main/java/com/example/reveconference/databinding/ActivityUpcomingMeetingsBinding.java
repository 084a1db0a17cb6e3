/*
 * Binds the upcoming-meetings layout, exposing its RecyclerView and its AppCompat Toolbar as typed
 * fields. inflate creates the tree from activity_upcoming_meetings and forwards it to bind, which
 * checks that both children exist before building the instance.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class ActivityUpcomingMeetingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewUpcomingMeetings;

    @NonNull
    public final Toolbar toolbar;

    private ActivityUpcomingMeetingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerViewUpcomingMeetings, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerViewUpcomingMeetings = recyclerViewUpcomingMeetings;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpcomingMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpcomingMeetingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params, so the returned view is always the
        // layout's root.
        View root = inflater.inflate(R.layout.activity_upcoming_meetings, parent, false);
        // Requires a non-null parent when true; a null parent throws NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpcomingMeetingsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error below.
        int id;
        // The RecyclerView is searched first, so if both children are missing the message names
        // recyclerView_upcomingMeetings.
        missingId: {
            id = R.id.recyclerView_upcomingMeetings;
            RecyclerView recyclerViewUpcomingMeetings = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewUpcomingMeetings == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Only reached with both children found; a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new ActivityUpcomingMeetingsBinding((ConstraintLayout) rootView,
                    recyclerViewUpcomingMeetings, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
