/*
 * Binds the start-meeting layout to typed references for its run-meeting button and the
 * display-name, meeting-name and meeting-pass text fields. inflate builds the tree from
 * activity_start_meeting and passes it to bind, and bind can also be called alone on a tree built
 * elsewhere. bind looks each child up once and either returns a complete instance or throws an
 * exception naming the first absent view.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * Instances come only through bind, so all four widget fields are non-null and never reassigned.
 */
public final class ActivityStartMeetingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonRunMeeting;

    @NonNull
    public final EditText editTextDisplayName;

    @NonNull
    public final EditText editTextMeetingName;

    @NonNull
    public final EditText editTextMeetingPass;

    private ActivityStartMeetingBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonRunMeeting, @NonNull EditText editTextDisplayName,
            @NonNull EditText editTextMeetingName, @NonNull EditText editTextMeetingPass) {
        this.rootView = rootView;
        this.buttonRunMeeting = buttonRunMeeting;
        this.editTextDisplayName = editTextDisplayName;
        this.editTextMeetingName = editTextMeetingName;
        this.editTextMeetingPass = editTextMeetingPass;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: no parent supplies layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartMeetingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root; attaching is left to
        // the check below.
        View root = inflater.inflate(R.layout.activity_start_meeting, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartMeetingBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error below.
        int id;
        // Lookups run in field order, and on a miss id still holds the ID just searched; for
        // example, a missing editText_meetingName stops the search there, so editText_meetingPass
        // is not checked.
        missingId: {
            id = R.id.button_run_meeting;
            Button buttonRunMeeting = ViewBindings.findChildViewById(rootView, id);
            if (buttonRunMeeting == null) {
                break missingId;
            }

            id = R.id.editText_displayName;
            EditText editTextDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (editTextDisplayName == null) {
                break missingId;
            }

            id = R.id.editText_meetingName;
            EditText editTextMeetingName = ViewBindings.findChildViewById(rootView, id);
            if (editTextMeetingName == null) {
                break missingId;
            }

            id = R.id.editText_meetingPass;
            EditText editTextMeetingPass = ViewBindings.findChildViewById(rootView, id);
            if (editTextMeetingPass == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout, else ClassCastException.
            return new ActivityStartMeetingBinding((ConstraintLayout) rootView, buttonRunMeeting,
                    editTextDisplayName, editTextMeetingName, editTextMeetingPass);
        }
        // The ID left in id becomes a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
