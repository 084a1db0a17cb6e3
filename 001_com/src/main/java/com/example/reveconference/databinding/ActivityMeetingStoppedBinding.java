/*
 * Binds the meeting-stopped screen's layout to typed fields: an OK text view, the linear layout
 * beside it, and the root ConstraintLayout that getRoot returns. Both inflate overloads end in
 * bind, which looks up each required child by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class ActivityMeetingStoppedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final LinearLayout linearLayoutInvalidPassword;

  private ActivityMeetingStoppedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonOk, @NonNull LinearLayout linearLayoutInvalidPassword) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.linearLayoutInvalidPassword = linearLayoutInvalidPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingStoppedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingStoppedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent only supplies layout parameters;
    // attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_stopped, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingStoppedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so after any break the id holds the first missing
    // view; for example, if button_ok is found but linearLayout_invalidPassword is not, the error
    // names linearLayout_invalidPassword.
    missingId: {
      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.linearLayout_invalidPassword;
      LinearLayout linearLayoutInvalidPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInvalidPassword == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMeetingStoppedBinding((ConstraintLayout) rootView, buttonOk,
          linearLayoutInvalidPassword);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
