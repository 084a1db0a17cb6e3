/*
 * Holds the five image buttons of the floating screen-share layout (back to meeting, mic off, mic
 * on, stop share and an options controller) under a ConstraintLayout root. Both inflate methods
 * inflate the layout detached, attach it only on request and pass the tree to bind. bind checks
 * the buttons in that order and builds the binding only once all five are found. A missing button
 * aborts with an exception carrying the resource name of the first id not found.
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

/**
 * Use the {@link FloatingLayoutScreenshareBinding#inflate} method to create an instance of
 * this class.
 */
@SuppressWarnings("unused")
public final class FloatingLayoutScreenshareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBackToMeeting;

  @NonNull
  public final ImageButton buttonMicOff;

  @NonNull
  public final ImageButton buttonMicOn;

  @NonNull
  public final ImageButton buttonStopShare;

  @NonNull
  public final ImageButton screenshareOptionsController;

  private FloatingLayoutScreenshareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBackToMeeting, @NonNull ImageButton buttonMicOff,
      @NonNull ImageButton buttonMicOn, @NonNull ImageButton buttonStopShare,
      @NonNull ImageButton screenshareOptionsController) {
    this.rootView = rootView;
    this.buttonBackToMeeting = buttonBackToMeeting;
    this.buttonMicOff = buttonMicOff;
    this.buttonMicOn = buttonMicOn;
    this.buttonStopShare = buttonStopShare;
    this.screenshareOptionsController = screenshareOptionsController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout; each button field was looked up by id
    // under this root.
    return rootView;
  }

  @NonNull
  public static FloatingLayoutScreenshareBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root takes no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingLayoutScreenshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_layout_screenshare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingLayoutScreenshareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup. If, say, button_mic_on is absent, the block exits
      // with id still set to it, and the message names that id rather than a later one.
      id = R.id.button_backToMeeting;
      ImageButton buttonBackToMeeting = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToMeeting == null) {
        break missingId;
      }

      id = R.id.button_mic_off;
      ImageButton buttonMicOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonMicOff == null) {
        break missingId;
      }

      id = R.id.button_mic_on;
      ImageButton buttonMicOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonMicOn == null) {
        break missingId;
      }

      id = R.id.button_stop_share;
      ImageButton buttonStopShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopShare == null) {
        break missingId;
      }

      id = R.id.screenshare_options_controller;
      ImageButton screenshareOptionsController = ViewBindings.findChildViewById(rootView, id);
      if (screenshareOptionsController == null) {
        break missingId;
      }

      // The root is cast only here, after every button was found. A root that is not a
      // ConstraintLayout but has all five buttons therefore throws ClassCastException rather than
      // the missing-view error.
      return new FloatingLayoutScreenshareBinding((ConstraintLayout) rootView,
          buttonBackToMeeting, buttonMicOff, buttonMicOn, buttonStopShare,
          screenshareOptionsController);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
