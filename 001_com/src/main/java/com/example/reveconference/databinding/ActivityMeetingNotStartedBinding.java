/*
 * Binds the activity_meeting_not_started layout to three typed references: an OK text view, a
 * password EditText and a cancel text view. inflate passes the detached layout root to bind. bind
 * either finds all three children and builds the instance, or throws a NullPointerException naming
 * the first missing id.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class ActivityMeetingNotStartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonOk;

  /**
   * The view with this id must be an EditText or a subclass of it, because bind casts the lookup
   * result to that type.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView ownOptionsCancel;

  private ActivityMeetingNotStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonOk, @NonNull EditText etPassword,
      @NonNull TextView ownOptionsCancel) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.etPassword = etPassword;
    this.ownOptionsCancel = ownOptionsCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingNotStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingNotStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting_not_started, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingNotStartedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // This order decides which id is reported when several are missing: button_ok first, then
      // etPassword, then ownOptionsCancel.
      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ownOptionsCancel;
      TextView ownOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ownOptionsCancel == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast; a root of another class passes all
      // three lookups and then throws ClassCastException.
      return new ActivityMeetingNotStartedBinding((ConstraintLayout) rootView, buttonOk, etPassword,
          ownOptionsCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
