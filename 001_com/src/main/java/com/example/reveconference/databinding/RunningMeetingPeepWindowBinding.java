/*
 * Wraps the running meeting peep window layout: five image buttons, an options holder and a
 * CustomSurfaceView for video. inflate loads the layout and hands its root to bind, which finds
 * each child by id before building the object through the private constructor. A missing child
 * makes bind throw with that child's resource name, so a returned binding always has every field
 * set.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.CustomSurfaceView;

/**
 * Reachable only through bind, so all fields refer to views under getRoot.
 */
public final class RunningMeetingPeepWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton buttonLeaveMeeting;

  @NonNull
  public final ImageButton buttonMaximize;

  @NonNull
  public final ImageButton buttonVideoOff;

  @NonNull
  public final ImageButton buttonVideoOn;

  @NonNull
  public final ConstraintLayout layoutOptionsHolder;

  /**
   * The view found under surfaceview_videobox must be a CustomSurfaceView or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomSurfaceView surfaceviewVideobox;

  /**
   * Private so that only bind, after all lookups pass, can build an instance.
   */
  private RunningMeetingPeepWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull ImageButton buttonLeaveMeeting,
      @NonNull ImageButton buttonMaximize, @NonNull ImageButton buttonVideoOff,
      @NonNull ImageButton buttonVideoOn, @NonNull ConstraintLayout layoutOptionsHolder,
      @NonNull CustomSurfaceView surfaceviewVideobox) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLeaveMeeting = buttonLeaveMeeting;
    this.buttonMaximize = buttonMaximize;
    this.buttonVideoOff = buttonVideoOff;
    this.buttonVideoOn = buttonVideoOn;
    this.layoutOptionsHolder = layoutOptionsHolder;
    this.surfaceviewVideobox = surfaceviewVideobox;
  }

  /**
   * Returns the exact view given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no layout params from a container and no attaching; the caller adds getRoot
   * later.
   */
  @NonNull
  public static RunningMeetingPeepWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunningMeetingPeepWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attachToParent set to
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.running_meeting_peep_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast. Lookups search only below this root,
   * so button_leaveMeeting, which the top bar layout also uses, does not clash with that layout's
   * copy.
   */
  @NonNull
  public static RunningMeetingPeepWindowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" so the error can name it.
    int id;
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_leaveMeeting;
      ImageButton buttonLeaveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveMeeting == null) {
        break missingId;
      }

      id = R.id.button_maximize;
      ImageButton buttonMaximize = ViewBindings.findChildViewById(rootView, id);
      if (buttonMaximize == null) {
        break missingId;
      }

      id = R.id.button_videoOff;
      ImageButton buttonVideoOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideoOff == null) {
        break missingId;
      }

      id = R.id.button_videoOn;
      ImageButton buttonVideoOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideoOn == null) {
        break missingId;
      }

      id = R.id.layoutOptionsHolder;
      ConstraintLayout layoutOptionsHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionsHolder == null) {
        break missingId;
      }

      id = R.id.surfaceview_videobox;
      CustomSurfaceView surfaceviewVideobox = ViewBindings.findChildViewById(rootView, id);
      if (surfaceviewVideobox == null) {
        break missingId;
      }

      return new RunningMeetingPeepWindowBinding((ConstraintLayout) rootView, buttonClose,
          buttonLeaveMeeting, buttonMaximize, buttonVideoOff, buttonVideoOn, layoutOptionsHolder,
          surfaceviewVideobox);
    }
    // Example: if button_maximize is absent, id holds R.id.button_maximize and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
