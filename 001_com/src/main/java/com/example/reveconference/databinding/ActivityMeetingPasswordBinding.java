/*
 * Binds the activity_meeting_password layout to typed references for two LinearLayout containers
 * and four text views found beneath its root. inflate inflates the layout without attaching it,
 * optionally adds it to a parent, and hands the root to bind. bind looks up the six children in a
 * fixed order and builds the instance only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id. The references are final and set once in the
 * private constructor.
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

public final class ActivityMeetingPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonOkMeetingNotFound;

  @NonNull
  public final TextView buttonTryAgain;

  /**
   * Both LinearLayout containers are required. bind fails if either is absent, whatever visibility
   * the layout gives it.
   */
  @NonNull
  public final LinearLayout linearLayoutInvalidPassword;

  @NonNull
  public final LinearLayout linearLayoutMeetingNotFound;

  @NonNull
  public final TextView notfoundNotrunning;

  @NonNull
  public final TextView textViewInvalidPass;

  private ActivityMeetingPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonOkMeetingNotFound, @NonNull TextView buttonTryAgain,
      @NonNull LinearLayout linearLayoutInvalidPassword,
      @NonNull LinearLayout linearLayoutMeetingNotFound, @NonNull TextView notfoundNotrunning,
      @NonNull TextView textViewInvalidPass) {
    this.rootView = rootView;
    this.buttonOkMeetingNotFound = buttonOkMeetingNotFound;
    this.buttonTryAgain = buttonTryAgain;
    this.linearLayoutInvalidPassword = linearLayoutInvalidPassword;
    this.linearLayoutMeetingNotFound = linearLayoutMeetingNotFound;
    this.notfoundNotrunning = notfoundNotrunning;
    this.textViewInvalidPass = textViewInvalidPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot false keeps
    // the returned view the layout's own root.
    View root = inflater.inflate(R.layout.activity_meeting_password, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Example: if button_ok_meetingNotFound is present but button_tryAgain is missing, the break
      // leaves id set to R.id.button_tryAgain, and the message ends with that id's full resource
      // name.
      id = R.id.button_ok_meetingNotFound;
      TextView buttonOkMeetingNotFound = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkMeetingNotFound == null) {
        break missingId;
      }

      id = R.id.button_tryAgain;
      TextView buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.linearLayout_invalidPassword;
      LinearLayout linearLayoutInvalidPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInvalidPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout_meetingNotFound;
      LinearLayout linearLayoutMeetingNotFound = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMeetingNotFound == null) {
        break missingId;
      }

      // Field names follow the ids in camelCase with underscores removed, so notfound_notrunning
      // becomes notfoundNotrunning.
      id = R.id.notfound_notrunning;
      TextView notfoundNotrunning = ViewBindings.findChildViewById(rootView, id);
      if (notfoundNotrunning == null) {
        break missingId;
      }

      id = R.id.textView_invalidPass;
      TextView textViewInvalidPass = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvalidPass == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the ConstraintLayout cast still throws if
      // rootView is of another class.
      return new ActivityMeetingPasswordBinding((ConstraintLayout) rootView, buttonOkMeetingNotFound,
          buttonTryAgain, linearLayoutInvalidPassword, linearLayoutMeetingNotFound,
          notfoundNotrunning, textViewInvalidPass);
    }
    // Uses the id left by the failed lookup; getResourceName throws Resources.NotFoundException
    // instead if these resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
