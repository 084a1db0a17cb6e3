/*
 * Wraps one inflated personal meeting list row and keeps direct references to its seven child
 * views, so callers need no lookups of their own. Either inflate overload reads the row layout and
 * hands the new tree to bind, or a caller passes an already inflated row straight to bind. bind
 * resolves every required child in a fixed order and either builds the object or throws, so a
 * returned instance never holds a null view.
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
import com.google.android.material.button.MaterialButton;

public final class MeetingListitemPersonalBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the same view that bind cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meetingListMeetingID;

  @NonNull
  public final TextView meetingListMeetingName;

  @NonNull
  public final MaterialButton meetingListStartMeetingButton;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final TextView meetingTimeAmPm;

  @NonNull
  public final LinearLayout startButtonSection;

  @NonNull
  public final LinearLayout timeSection;

  /**
   * Private so that bind, which has already confirmed each argument is non-null, is the only way
   * to get an instance.
   */
  private MeetingListitemPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meetingListMeetingID, @NonNull TextView meetingListMeetingName,
      @NonNull MaterialButton meetingListStartMeetingButton, @NonNull TextView meetingTime,
      @NonNull TextView meetingTimeAmPm, @NonNull LinearLayout startButtonSection,
      @NonNull LinearLayout timeSection) {
    this.rootView = rootView;
    this.meetingListMeetingID = meetingListMeetingID;
    this.meetingListMeetingName = meetingListMeetingName;
    this.meetingListStartMeetingButton = meetingListStartMeetingButton;
    this.meetingTime = meetingTime;
    this.meetingTimeAmPm = meetingTimeAmPm;
    this.startButtonSection = startButtonSection;
    this.timeSection = timeSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingListitemPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingListitemPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a non-null parent still
    // supplies layout params for the root. A true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.meeting_listitem_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingListitemPersonalBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are absent only the first one here is
      // reported.
      id = R.id.meetingListMeetingID;
      TextView meetingListMeetingID = ViewBindings.findChildViewById(rootView, id);
      if (meetingListMeetingID == null) {
        break missingId;
      }

      id = R.id.meetingListMeetingName;
      TextView meetingListMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (meetingListMeetingName == null) {
        break missingId;
      }

      id = R.id.meetingListStartMeetingButton;
      MaterialButton meetingListStartMeetingButton = ViewBindings.findChildViewById(rootView, id);
      if (meetingListStartMeetingButton == null) {
        break missingId;
      }

      id = R.id.meetingTime;
      TextView meetingTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingTime == null) {
        break missingId;
      }

      id = R.id.meetingTimeAmPm;
      TextView meetingTimeAmPm = ViewBindings.findChildViewById(rootView, id);
      if (meetingTimeAmPm == null) {
        break missingId;
      }

      id = R.id.start_button_section;
      LinearLayout startButtonSection = ViewBindings.findChildViewById(rootView, id);
      if (startButtonSection == null) {
        break missingId;
      }

      id = R.id.time_section;
      LinearLayout timeSection = ViewBindings.findChildViewById(rootView, id);
      if (timeSection == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; binding a view of another type
      // throws ClassCastException.
      return new MeetingListitemPersonalBinding((LinearLayout) rootView, meetingListMeetingID,
          meetingListMeetingName, meetingListStartMeetingButton, meetingTime, meetingTimeAmPm,
          startButtonSection, timeSection);
    }
    // For example, if meetingTime is absent, id still holds R.id.meetingTime and the message ends
    // with its full name, such as com.example.reveconference:id/meetingTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
