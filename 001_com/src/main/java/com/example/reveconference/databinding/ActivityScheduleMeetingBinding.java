/*
 * Holds typed references to the views of the schedule-meeting layout so callers can reach them
 * without their own lookups. Either inflate method creates the layout and ends in bind, or a
 * caller passes an already inflated root straight to bind. bind looks up every required child by
 * ID in a fixed order and, once all are found, hands them to the private constructor, which stores
 * them in final fields. The first ID that cannot be found stops the lookup and raises an exception
 * naming it. After construction the object only hands out these references and never changes them.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Meets the ViewBinding contract by returning the stored ConstraintLayout from getRoot; instances
 * come only from bind because the constructor is private.
 */
public final class ActivityScheduleMeetingBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot and typed as ConstraintLayout because bind casts
   * the root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonSchedulingMeeting;

  @NonNull
  public final TextView constDuration;

  @NonNull
  public final TextInputEditText etConferenceAgenda;

  @NonNull
  public final TextInputEditText etConferenceName;

  /**
   * Paired with etDurationMin; unlike the agenda, name and password inputs, neither has a
   * TextInputLayout field of its own.
   */
  @NonNull
  public final EditText etDurationHour;

  @NonNull
  public final EditText etDurationMin;

  /**
   * Declared as TextView even though it shares the et prefix with the editable fields, so only
   * TextView methods are reachable through this reference; the same holds for etRepeatInterval,
   * etStartDate, etStartTime and etTimezone.
   */
  @NonNull
  public final TextView etEndRepeat;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView etRepeatInterval;

  @NonNull
  public final TextView etStartDate;

  @NonNull
  public final TextView etStartTime;

  @NonNull
  public final TextView etTimezone;

  @NonNull
  public final TextView labelOccursOn;

  @NonNull
  public final TextView labelTimezone;

  @NonNull
  public final TextInputLayout layoutAgenda;

  @NonNull
  public final TextInputLayout layoutConferenceName;

  @NonNull
  public final TextInputLayout layoutPassword;

  /**
   * Container for the seven weekday bubble fields below; bind looks up it and each bubble directly
   * from the root, so the bubbles are reachable without going through this reference.
   */
  @NonNull
  public final LinearLayout layoutWeekdayBubbles;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final FrameLayout popup;

  @NonNull
  public final View repeatIntervalUnderline;

  @NonNull
  public final RelativeLayout sectionEndRepeat;

  @NonNull
  public final RelativeLayout sectionWeekdaySelector;

  /**
   * Typed as the platform android.widget.Switch, so code that reads or sets these five toggles
   * works with that class's API.
   */
  @NonNull
  public final Switch switchAddToCalender;

  @NonNull
  public final Switch switchHostVideo;

  @NonNull
  public final Switch switchMuteUponEntry;

  @NonNull
  public final Switch switchParticipantVideo;

  @NonNull
  public final Switch switchWaitingRoom;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View, so only View-level operations are available through it.
   */
  @NonNull
  public final View transparentBackdrop;

  @NonNull
  public final TextView weekdayBubbleFriday;

  @NonNull
  public final TextView weekdayBubbleMonday;

  @NonNull
  public final TextView weekdayBubbleSaturday;

  @NonNull
  public final TextView weekdayBubbleSunday;

  @NonNull
  public final TextView weekdayBubbleThursday;

  @NonNull
  public final TextView weekdayBubbleTuesday;

  @NonNull
  public final TextView weekdayBubbleWednesday;

  /**
   * Takes the root first and then every child in the same alphabetical order as the field list;
   * because many parameters share a type, swapping two same-typed arguments here or in bind would
   * still compile but store the wrong views.
   */
  private ActivityScheduleMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView buttonBack,
      @NonNull Button buttonSchedulingMeeting, @NonNull TextView constDuration,
      @NonNull TextInputEditText etConferenceAgenda, @NonNull TextInputEditText etConferenceName,
      @NonNull EditText etDurationHour, @NonNull EditText etDurationMin,
      @NonNull TextView etEndRepeat, @NonNull TextInputEditText etPassword,
      @NonNull TextView etRepeatInterval, @NonNull TextView etStartDate,
      @NonNull TextView etStartTime, @NonNull TextView etTimezone,
      @NonNull TextView labelOccursOn, @NonNull TextView labelTimezone,
      @NonNull TextInputLayout layoutAgenda, @NonNull TextInputLayout layoutConferenceName,
      @NonNull TextInputLayout layoutPassword, @NonNull LinearLayout layoutWeekdayBubbles,
      @NonNull Toolbar myToolbar, @NonNull FrameLayout popup,
      @NonNull View repeatIntervalUnderline, @NonNull RelativeLayout sectionEndRepeat,
      @NonNull RelativeLayout sectionWeekdaySelector, @NonNull Switch switchAddToCalender,
      @NonNull Switch switchHostVideo, @NonNull Switch switchMuteUponEntry,
      @NonNull Switch switchParticipantVideo, @NonNull Switch switchWaitingRoom,
      @NonNull TextView title, @NonNull View transparentBackdrop,
      @NonNull TextView weekdayBubbleFriday, @NonNull TextView weekdayBubbleMonday,
      @NonNull TextView weekdayBubbleSaturday, @NonNull TextView weekdayBubbleSunday,
      @NonNull TextView weekdayBubbleThursday, @NonNull TextView weekdayBubbleTuesday,
      @NonNull TextView weekdayBubbleWednesday) {
    // Only assignments happen here; the non-null guarantee on every field rests on bind having
    // checked each lookup before calling.
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonBack = buttonBack;
    this.buttonSchedulingMeeting = buttonSchedulingMeeting;
    this.constDuration = constDuration;
    this.etConferenceAgenda = etConferenceAgenda;
    this.etConferenceName = etConferenceName;
    this.etDurationHour = etDurationHour;
    this.etDurationMin = etDurationMin;
    this.etEndRepeat = etEndRepeat;
    this.etPassword = etPassword;
    this.etRepeatInterval = etRepeatInterval;
    this.etStartDate = etStartDate;
    this.etStartTime = etStartTime;
    this.etTimezone = etTimezone;
    this.labelOccursOn = labelOccursOn;
    this.labelTimezone = labelTimezone;
    this.layoutAgenda = layoutAgenda;
    this.layoutConferenceName = layoutConferenceName;
    this.layoutPassword = layoutPassword;
    this.layoutWeekdayBubbles = layoutWeekdayBubbles;
    this.myToolbar = myToolbar;
    this.popup = popup;
    this.repeatIntervalUnderline = repeatIntervalUnderline;
    this.sectionEndRepeat = sectionEndRepeat;
    this.sectionWeekdaySelector = sectionWeekdaySelector;
    this.switchAddToCalender = switchAddToCalender;
    this.switchHostVideo = switchHostVideo;
    this.switchMuteUponEntry = switchMuteUponEntry;
    this.switchParticipantVideo = switchParticipantVideo;
    this.switchWaitingRoom = switchWaitingRoom;
    this.title = title;
    this.transparentBackdrop = transparentBackdrop;
    this.weekdayBubbleFriday = weekdayBubbleFriday;
    this.weekdayBubbleMonday = weekdayBubbleMonday;
    this.weekdayBubbleSaturday = weekdayBubbleSaturday;
    this.weekdayBubbleSunday = weekdayBubbleSunday;
    this.weekdayBubbleThursday = weekdayBubbleThursday;
    this.weekdayBubbleTuesday = weekdayBubbleTuesday;
    this.weekdayBubbleWednesday = weekdayBubbleWednesday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated standalone and not attached anywhere, so the caller
    // must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater use it for the root's layout
    // parameters without attaching, so the layout's own root comes back rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_schedule_meeting, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever path was taken, the lookups in bind run on the freshly inflated root, so a layout
    // lacking any required ID fails at this point.
    return bind(root);
  }

  /**
   * Accepts any root, not only one from inflate; the root must be a ConstraintLayout, and that
   * cast is made only after all lookups succeed.
   */
  @NonNull
  public static ActivityScheduleMeetingBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched; declared outside the labeled block so its last value
    // survives a break and names the view that was not found.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the error path after
    // it, while full success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the children of rootView and returns null when none has the ID;
      // its generic result is cast to the variable's type, so a view of the wrong class under this
      // ID fails with ClassCastException rather than being reported as missing.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_schedulingMeeting;
      Button buttonSchedulingMeeting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSchedulingMeeting == null) {
        // For example, if the layout has appbar and button_back but not button_schedulingMeeting,
        // this break leaves id equal to R.id.button_schedulingMeeting and the message names that
        // resource.
        break missingId;
      }

      id = R.id.const_Duration;
      TextView constDuration = ViewBindings.findChildViewById(rootView, id);
      if (constDuration == null) {
        break missingId;
      }

      id = R.id.etConferenceAgenda;
      TextInputEditText etConferenceAgenda = ViewBindings.findChildViewById(rootView, id);
      if (etConferenceAgenda == null) {
        break missingId;
      }

      id = R.id.etConferenceName;
      TextInputEditText etConferenceName = ViewBindings.findChildViewById(rootView, id);
      if (etConferenceName == null) {
        break missingId;
      }

      id = R.id.etDurationHour;
      EditText etDurationHour = ViewBindings.findChildViewById(rootView, id);
      if (etDurationHour == null) {
        break missingId;
      }

      id = R.id.etDurationMin;
      EditText etDurationMin = ViewBindings.findChildViewById(rootView, id);
      if (etDurationMin == null) {
        break missingId;
      }

      id = R.id.etEndRepeat;
      TextView etEndRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etEndRepeat == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRepeatInterval;
      TextView etRepeatInterval = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatInterval == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      TextView etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.etStartTime;
      TextView etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.etTimezone;
      TextView etTimezone = ViewBindings.findChildViewById(rootView, id);
      if (etTimezone == null) {
        break missingId;
      }

      id = R.id.labelOccursOn;
      TextView labelOccursOn = ViewBindings.findChildViewById(rootView, id);
      if (labelOccursOn == null) {
        break missingId;
      }

      id = R.id.labelTimezone;
      TextView labelTimezone = ViewBindings.findChildViewById(rootView, id);
      if (labelTimezone == null) {
        break missingId;
      }

      id = R.id.layoutAgenda;
      TextInputLayout layoutAgenda = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgenda == null) {
        break missingId;
      }

      id = R.id.layoutConferenceName;
      TextInputLayout layoutConferenceName = ViewBindings.findChildViewById(rootView, id);
      if (layoutConferenceName == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutWeekdayBubbles;
      LinearLayout layoutWeekdayBubbles = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekdayBubbles == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // Looked up as the AndroidX Toolbar class, so the view declared under my_toolbar must be an
      // instance of it.
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.popup;
      FrameLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.repeatIntervalUnderline;
      View repeatIntervalUnderline = ViewBindings.findChildViewById(rootView, id);
      if (repeatIntervalUnderline == null) {
        break missingId;
      }

      id = R.id.sectionEndRepeat;
      RelativeLayout sectionEndRepeat = ViewBindings.findChildViewById(rootView, id);
      if (sectionEndRepeat == null) {
        break missingId;
      }

      id = R.id.sectionWeekdaySelector;
      RelativeLayout sectionWeekdaySelector = ViewBindings.findChildViewById(rootView, id);
      if (sectionWeekdaySelector == null) {
        break missingId;
      }

      id = R.id.switchAddToCalender;
      Switch switchAddToCalender = ViewBindings.findChildViewById(rootView, id);
      if (switchAddToCalender == null) {
        break missingId;
      }

      id = R.id.switchHostVideo;
      Switch switchHostVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchHostVideo == null) {
        break missingId;
      }

      id = R.id.switchMuteUponEntry;
      Switch switchMuteUponEntry = ViewBindings.findChildViewById(rootView, id);
      if (switchMuteUponEntry == null) {
        break missingId;
      }

      id = R.id.switchParticipantVideo;
      Switch switchParticipantVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchParticipantVideo == null) {
        break missingId;
      }

      id = R.id.switchWaitingRoom;
      Switch switchWaitingRoom = ViewBindings.findChildViewById(rootView, id);
      if (switchWaitingRoom == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      id = R.id.weekdayBubbleFriday;
      TextView weekdayBubbleFriday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayBubbleFriday == null) {
        break missingId;
      }

      id = R.id.weekdayBubbleMonday;
      TextView weekdayBubbleMonday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayBubbleMonday == null) {
        break missingId;
      }

      id = R.id.weekdayBubbleSaturday;
      TextView weekdayBubbleSaturday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayBubbleSaturday == null) {
        break missingId;
      }

      id = R.id.weekdayBubbleSunday;
      TextView weekdayBubbleSunday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayBubbleSunday == null) {
        break missingId;
      }

      id = R.id.weekdayBubbleThursday;
      TextView weekdayBubbleThursday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayBubbleThursday == null) {
        break missingId;
      }

      id = R.id.weekdayBubbleTuesday;
      TextView weekdayBubbleTuesday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayBubbleTuesday == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-nine children were found.
      id = R.id.weekdayBubbleWednesday;
      TextView weekdayBubbleWednesday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayBubbleWednesday == null) {
        break missingId;
      }

      // The root cast happens here, after all child checks, so a root of the wrong class with
      // every ID present fails with ClassCastException, not with the missing-view message.
      return new ActivityScheduleMeetingBinding((ConstraintLayout) rootView, appbar, buttonBack,
          buttonSchedulingMeeting, constDuration, etConferenceAgenda, etConferenceName,
          etDurationHour, etDurationMin, etEndRepeat, etPassword, etRepeatInterval, etStartDate,
          etStartTime, etTimezone, labelOccursOn, labelTimezone, layoutAgenda, layoutConferenceName,
          layoutPassword, layoutWeekdayBubbles, myToolbar, popup, repeatIntervalUnderline,
          sectionEndRepeat, sectionWeekdaySelector, switchAddToCalender, switchHostVideo,
          switchMuteUponEntry, switchParticipantVideo, switchWaitingRoom, title,
          transparentBackdrop, weekdayBubbleFriday, weekdayBubbleMonday, weekdayBubbleSaturday,
          weekdayBubbleSunday, weekdayBubbleThursday, weekdayBubbleTuesday, weekdayBubbleWednesday);
    }
    // Turns the numeric ID saved in id into its full resource name in package:type/entry form so
    // the message is readable; getResourceName throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception need not be caught, and a missing view surfaces at binding
    // time instead of as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
