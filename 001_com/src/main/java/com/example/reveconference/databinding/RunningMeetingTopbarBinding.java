/*
 * Wraps the running meeting top bar layout: back and leave buttons, a pair of speaker buttons, the
 * bar section and the meeting name text. inflate loads the layout and passes its root to bind.
 * bind finds each child by id and then calls the private constructor. Unlike the other lookups,
 * the bar section is not searched for: it is the root view itself.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * Created only by bind, so every field is a view within the hierarchy getRoot returns.
 */
public final class RunningMeetingTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonLeaveBack;

  @NonNull
  public final ImageButton buttonLeaveMeeting;

  @NonNull
  public final ImageButton buttonSpeakerOff;

  @NonNull
  public final ImageButton buttonSpeakerOn;

  /**
   * Holds the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout sectionTopbar;

  @NonNull
  public final TextView tvMeetingNameBanner;

  /**
   * Private so that instances exist only after bind has found every child.
   */
  private RunningMeetingTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonLeaveBack, @NonNull ImageButton buttonLeaveMeeting,
      @NonNull ImageButton buttonSpeakerOff, @NonNull ImageButton buttonSpeakerOn,
      @NonNull ConstraintLayout sectionTopbar, @NonNull TextView tvMeetingNameBanner) {
    this.rootView = rootView;
    this.buttonLeaveBack = buttonLeaveBack;
    this.buttonLeaveMeeting = buttonLeaveMeeting;
    this.buttonSpeakerOff = buttonSpeakerOff;
    this.buttonSpeakerOn = buttonSpeakerOn;
    this.sectionTopbar = sectionTopbar;
    this.tvMeetingNameBanner = tvMeetingNameBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the caller must add getRoot.
   */
  @NonNull
  public static RunningMeetingTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunningMeetingTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the explicit addView; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.running_meeting_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id, so only that one is named in the error.
   */
  @NonNull
  public static RunningMeetingTopbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" so the error can name it.
    int id;
    missingId: {
      id = R.id.button_leave_back;
      ImageButton buttonLeaveBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveBack == null) {
        break missingId;
      }

      id = R.id.button_leaveMeeting;
      ImageButton buttonLeaveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveMeeting == null) {
        break missingId;
      }

      id = R.id.button_speaker_off;
      ImageButton buttonSpeakerOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeakerOff == null) {
        break missingId;
      }

      id = R.id.button_speaker_on;
      ImageButton buttonSpeakerOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeakerOn == null) {
        break missingId;
      }

      // No lookup here: the root itself is taken as the bar section, and if rootView is not a
      // ConstraintLayout the cast throws a ClassCastException before the last child is searched.
      ConstraintLayout sectionTopbar = (ConstraintLayout) rootView;

      id = R.id.tvMeetingNameBanner;
      TextView tvMeetingNameBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingNameBanner == null) {
        break missingId;
      }

      return new RunningMeetingTopbarBinding((ConstraintLayout) rootView, buttonLeaveBack,
          buttonLeaveMeeting, buttonSpeakerOff, buttonSpeakerOn, sectionTopbar, tvMeetingNameBanner);
    }
    // Example: if tvMeetingNameBanner is missing, id still holds R.id.tvMeetingNameBanner, and
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
