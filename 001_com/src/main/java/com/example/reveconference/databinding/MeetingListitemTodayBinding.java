/*
 * Holds the views of one today meeting list row: a divider plus the same ID, name, time, AM/PM,
 * button and section views that the personal row binds. Rows come from either inflate overload,
 * which reads the layout and passes the tree to bind, or from bind called on an existing tree.
 * bind looks up all eight children in turn and returns an instance only when each is found;
 * otherwise it throws, naming the first absent id.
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

public final class MeetingListitemTodayBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind sets it only after the cast to LinearLayout succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the divider element may be of any view class in the layout.
   */
  @NonNull
  public final View dividerSection;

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
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private MeetingListitemTodayBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerSection, @NonNull TextView meetingListMeetingID,
      @NonNull TextView meetingListMeetingName,
      @NonNull MaterialButton meetingListStartMeetingButton, @NonNull TextView meetingTime,
      @NonNull TextView meetingTimeAmPm, @NonNull LinearLayout startButtonSection,
      @NonNull LinearLayout timeSection) {
    this.rootView = rootView;
    this.dividerSection = dividerSection;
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
  public static MeetingListitemTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingListitemTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below by addView, and that call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_listitem_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingListitemTodayBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // The divider is checked first, so it is the id reported when it and later views are missing
      // together.
      id = R.id.divider_section;
      View dividerSection = ViewBindings.findChildViewById(rootView, id);
      if (dividerSection == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MeetingListitemTodayBinding((LinearLayout) rootView, dividerSection,
          meetingListMeetingID, meetingListMeetingName, meetingListStartMeetingButton, meetingTime,
          meetingTimeAmPm, startButtonSection, timeSection);
    }
    // getResourceName turns the saved int id into a readable name such as
    // com.example.reveconference:id/divider_section for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
