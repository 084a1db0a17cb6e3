/*
 * Binds a meeting list-item layout with a LinearLayout root to seven typed views. They are meeting
 * id and name texts, a MaterialButton, time and AM/PM texts, and the two LinearLayouts grouping
 * them. Either inflate overload inflates the layout and delegates to bind. bind resolves every
 * child in a fixed order and builds the holder when all seven exist. Otherwise the first
 * unresolved id is thrown as a NullPointerException with its resource name.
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

public final class MeetingListitemGenericBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout.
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

  private MeetingListitemGenericBinding(@NonNull LinearLayout rootView,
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
  public static MeetingListitemGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, giving an unattached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingListitemGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result, so it can be bound. The parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.meeting_listitem_generic, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingListitemGenericBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks follow this order, so the reported id is the earliest missing one. For example, if
      // meetingTime and time_section are both absent, the message names meetingTime.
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

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new MeetingListitemGenericBinding((LinearLayout) rootView, meetingListMeetingID,
          meetingListMeetingName, meetingListStartMeetingButton, meetingTime, meetingTimeAmPm,
          startButtonSection, timeSection);
    }
    // Builds the message from the resource name rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
