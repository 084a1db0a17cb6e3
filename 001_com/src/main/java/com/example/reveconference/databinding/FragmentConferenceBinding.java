/*
 * Wraps an inflated conference-screen layout whose root is a ConstraintLayout and exposes its
 * child views as typed final fields, so callers reach each view without repeated lookups. Both
 * inflate overloads inflate the fragment_conference layout and hand the root to bind. bind looks
 * up every required child by id in a fixed order and fails on the first one that is absent. A
 * built instance keeps the same view references for its whole life, and getRoot returns the root
 * view a caller would install as its content.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.reveconference.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is assigned once in the private constructor, and instances come only from inflate or
 * bind, whose null checks guarantee each field is set.
 */
public final class FragmentConferenceBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is non-null by construction, because bind throws before building
   * the object if any id lookup returns null.
   */
  @NonNull
  public final TextView btnCancelRejoinPopup;

  @NonNull
  public final MaterialButton btnEditPersonalMeeting;

  @NonNull
  public final TextView btnLeaveNJoinNewOne;

  @NonNull
  public final TextView btnPopupGoToCurrent;

  @NonNull
  public final TextView btnPopupLeave;

  @NonNull
  public final MaterialButton btnSendPersonalInvite;

  @NonNull
  public final MaterialButton btnStartPersonalMeeting;

  @NonNull
  public final MaterialButton btnSwitchDevice;

  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final TextView buttonSendEmail;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final ImageButton imagebuttonJoinMeeting;

  @NonNull
  public final ImageButton imagebuttonScheduleMeeting;

  @NonNull
  public final ImageButton imagebuttonShowMeetings;

  @NonNull
  public final LinearLayout layoutOngoingConferenceCard;

  @NonNull
  public final LinearLayout layoutRejoinPopup;

  @NonNull
  public final LinearLayout layoutTutorials;

  @NonNull
  public final LinearLayout layoutUpcomingMeetings;

  @NonNull
  public final LinearLayout ongoingConferenceCard;

  @NonNull
  public final TextView ownOptionsCancel;

  @NonNull
  public final LinearLayout pageSection1;

  @NonNull
  public final LinearLayout pageSection2;

  @NonNull
  public final LinearLayout pageSection3;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewAllScheduledMeetings;

  @NonNull
  public final LinearLayout sectionDeviceSwitcher;

  @NonNull
  public final LinearLayout sectionOngoingScreenshare;

  @NonNull
  public final LinearLayout sendInvitesPopup;

  /**
   * Declared as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View transparentBackdrop;

  @NonNull
  public final TextView tvOngoingConferenceName;

  @NonNull
  public final TextView tvOngoingConferenceStartTime;

  @NonNull
  public final TextView tvPersonalMeetingID;

  @NonNull
  public final TextView tvRunningConfDesc;

  @NonNull
  public final TextView tvScreenSharerName;

  /**
   * Bound as the support-library ViewPager, so code that drives it must use a PagerAdapter.
   */
  @NonNull
  public final ViewPager viewPagerTutorial;

  /**
   * Stores the views bind has already located, without checking them. Argument order must match
   * the call in bind exactly, because many parameters share a type such as TextView; a swap would
   * still compile but would wire the wrong view to a field.
   */
  private FragmentConferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancelRejoinPopup, @NonNull MaterialButton btnEditPersonalMeeting,
      @NonNull TextView btnLeaveNJoinNewOne, @NonNull TextView btnPopupGoToCurrent,
      @NonNull TextView btnPopupLeave, @NonNull MaterialButton btnSendPersonalInvite,
      @NonNull MaterialButton btnStartPersonalMeeting, @NonNull MaterialButton btnSwitchDevice,
      @NonNull TextView buttonCopy, @NonNull TextView buttonSendEmail,
      @NonNull TextView buttonSendMessage, @NonNull LinearLayout dotContainer,
      @NonNull ImageButton imagebuttonJoinMeeting, @NonNull ImageButton imagebuttonScheduleMeeting,
      @NonNull ImageButton imagebuttonShowMeetings,
      @NonNull LinearLayout layoutOngoingConferenceCard, @NonNull LinearLayout layoutRejoinPopup,
      @NonNull LinearLayout layoutTutorials, @NonNull LinearLayout layoutUpcomingMeetings,
      @NonNull LinearLayout ongoingConferenceCard, @NonNull TextView ownOptionsCancel,
      @NonNull LinearLayout pageSection1, @NonNull LinearLayout pageSection2,
      @NonNull LinearLayout pageSection3, @NonNull RecyclerView recyclerViewAllScheduledMeetings,
      @NonNull LinearLayout sectionDeviceSwitcher,
      @NonNull LinearLayout sectionOngoingScreenshare, @NonNull LinearLayout sendInvitesPopup,
      @NonNull View transparentBackdrop, @NonNull TextView tvOngoingConferenceName,
      @NonNull TextView tvOngoingConferenceStartTime, @NonNull TextView tvPersonalMeetingID,
      @NonNull TextView tvRunningConfDesc, @NonNull TextView tvScreenSharerName,
      @NonNull ViewPager viewPagerTutorial) {
    this.rootView = rootView;
    this.btnCancelRejoinPopup = btnCancelRejoinPopup;
    this.btnEditPersonalMeeting = btnEditPersonalMeeting;
    this.btnLeaveNJoinNewOne = btnLeaveNJoinNewOne;
    this.btnPopupGoToCurrent = btnPopupGoToCurrent;
    this.btnPopupLeave = btnPopupLeave;
    this.btnSendPersonalInvite = btnSendPersonalInvite;
    this.btnStartPersonalMeeting = btnStartPersonalMeeting;
    this.btnSwitchDevice = btnSwitchDevice;
    this.buttonCopy = buttonCopy;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonSendMessage = buttonSendMessage;
    this.dotContainer = dotContainer;
    this.imagebuttonJoinMeeting = imagebuttonJoinMeeting;
    this.imagebuttonScheduleMeeting = imagebuttonScheduleMeeting;
    this.imagebuttonShowMeetings = imagebuttonShowMeetings;
    this.layoutOngoingConferenceCard = layoutOngoingConferenceCard;
    this.layoutRejoinPopup = layoutRejoinPopup;
    this.layoutTutorials = layoutTutorials;
    this.layoutUpcomingMeetings = layoutUpcomingMeetings;
    this.ongoingConferenceCard = ongoingConferenceCard;
    this.ownOptionsCancel = ownOptionsCancel;
    this.pageSection1 = pageSection1;
    this.pageSection2 = pageSection2;
    this.pageSection3 = pageSection3;
    this.recyclerViewAllScheduledMeetings = recyclerViewAllScheduledMeetings;
    this.sectionDeviceSwitcher = sectionDeviceSwitcher;
    this.sectionOngoingScreenshare = sectionOngoingScreenshare;
    this.sendInvitesPopup = sendInvitesPopup;
    this.transparentBackdrop = transparentBackdrop;
    this.tvOngoingConferenceName = tvOngoingConferenceName;
    this.tvOngoingConferenceStartTime = tvOngoingConferenceStartTime;
    this.tvPersonalMeetingID = tvPersonalMeetingID;
    this.tvRunningConfDesc = tvRunningConfDesc;
    this.tvScreenSharerName = tvScreenSharerName;
    this.viewPagerTutorial = viewPagerTutorial;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, and the ConstraintLayout return type lets
   * callers use constraint-specific API without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container is used to resolve the root's layout params and
   * nothing is attached.
   */
  @NonNull
  public static FragmentConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and then binds; when attachToParent is true, the caller must pass a non-null parent,
   * because it is used directly for addView.
   */
  @NonNull
  public static FragmentConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater build the root's
    // layout params from the parent's type but leaves attachment to the step below. root is
    // therefore always the inflated layout itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_conference, parent, false);
    if (attachToParent) {
      // Added as the last child of parent, using the layout params created during inflation.
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so a successful return means every
    // field is populated.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id in declaration order and builds the binding;
   * rootView must be a ConstraintLayout or the final cast throws ClassCastException. A lookup that
   * returns null jumps out of the labeled block, and id still holds the failed id, which the code
   * after the block turns into the error message.
   */
  @NonNull
  public static FragmentConferenceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value is still in scope after a
    // break.
    int id;
    // Labeled block that gives every missing view a single exit; reaching its end means all
    // lookups succeeded, and the method returns from inside it.
    missingId: {
      // Each step sets id first and then looks the view up, so id always names the view being
      // checked when a break happens. findChildViewById searches the views under rootView and
      // returns null when none carries the id.
      id = R.id.btnCancelRejoinPopup;
      // The target type is inferred from the variable, so a view with this id but an incompatible
      // class fails with ClassCastException here instead of taking the missing-id path.
      TextView btnCancelRejoinPopup = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRejoinPopup == null) {
        break missingId;
      }

      // Example: if the layout has btnCancelRejoinPopup but not btnEditPersonalMeeting, the first
      // check passes and id becomes R.id.btnEditPersonalMeeting. That lookup returns null, the
      // break reports this name, and no later ids are tried.
      id = R.id.btnEditPersonalMeeting;
      MaterialButton btnEditPersonalMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPersonalMeeting == null) {
        break missingId;
      }

      id = R.id.btnLeaveNJoinNewOne;
      TextView btnLeaveNJoinNewOne = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveNJoinNewOne == null) {
        break missingId;
      }

      id = R.id.btnPopupGoToCurrent;
      TextView btnPopupGoToCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupGoToCurrent == null) {
        break missingId;
      }

      id = R.id.btnPopupLeave;
      TextView btnPopupLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupLeave == null) {
        break missingId;
      }

      id = R.id.btnSendPersonalInvite;
      MaterialButton btnSendPersonalInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPersonalInvite == null) {
        break missingId;
      }

      id = R.id.btnStartPersonalMeeting;
      MaterialButton btnStartPersonalMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPersonalMeeting == null) {
        break missingId;
      }

      id = R.id.btnSwitchDevice;
      MaterialButton btnSwitchDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchDevice == null) {
        break missingId;
      }

      // An id written with underscores, such as button_copy, is stored in a camelCase field like
      // buttonCopy, while the lookup still uses the underscore form from R.
      id = R.id.button_copy;
      TextView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.button_sendEmail;
      TextView buttonSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendEmail == null) {
        break missingId;
      }

      id = R.id.button_sendMessage;
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = R.id.imagebutton_join_meeting;
      ImageButton imagebuttonJoinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonJoinMeeting == null) {
        break missingId;
      }

      id = R.id.imagebutton_schedule_meeting;
      ImageButton imagebuttonScheduleMeeting = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonScheduleMeeting == null) {
        break missingId;
      }

      id = R.id.imagebutton_show_meetings;
      ImageButton imagebuttonShowMeetings = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonShowMeetings == null) {
        break missingId;
      }

      id = R.id.layoutOngoingConferenceCard;
      LinearLayout layoutOngoingConferenceCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutOngoingConferenceCard == null) {
        break missingId;
      }

      id = R.id.layoutRejoinPopup;
      LinearLayout layoutRejoinPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejoinPopup == null) {
        break missingId;
      }

      id = R.id.layoutTutorials;
      LinearLayout layoutTutorials = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorials == null) {
        break missingId;
      }

      id = R.id.layoutUpcomingMeetings;
      LinearLayout layoutUpcomingMeetings = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpcomingMeetings == null) {
        break missingId;
      }

      id = R.id.ongoingConferenceCard;
      LinearLayout ongoingConferenceCard = ViewBindings.findChildViewById(rootView, id);
      if (ongoingConferenceCard == null) {
        break missingId;
      }

      id = R.id.ownOptionsCancel;
      TextView ownOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ownOptionsCancel == null) {
        break missingId;
      }

      id = R.id.page_section_1;
      LinearLayout pageSection1 = ViewBindings.findChildViewById(rootView, id);
      if (pageSection1 == null) {
        break missingId;
      }

      id = R.id.page_section_2;
      LinearLayout pageSection2 = ViewBindings.findChildViewById(rootView, id);
      if (pageSection2 == null) {
        break missingId;
      }

      id = R.id.page_section_3;
      LinearLayout pageSection3 = ViewBindings.findChildViewById(rootView, id);
      if (pageSection3 == null) {
        break missingId;
      }

      id = R.id.recyclerView_allScheduledMeetings;
      RecyclerView recyclerViewAllScheduledMeetings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAllScheduledMeetings == null) {
        break missingId;
      }

      id = R.id.sectionDeviceSwitcher;
      LinearLayout sectionDeviceSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (sectionDeviceSwitcher == null) {
        break missingId;
      }

      id = R.id.sectionOngoingScreenshare;
      LinearLayout sectionOngoingScreenshare = ViewBindings.findChildViewById(rootView, id);
      if (sectionOngoingScreenshare == null) {
        break missingId;
      }

      id = R.id.sendInvitesPopup;
      LinearLayout sendInvitesPopup = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitesPopup == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any class with this id passes the check.
      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      id = R.id.tvOngoingConferenceName;
      TextView tvOngoingConferenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvOngoingConferenceName == null) {
        break missingId;
      }

      id = R.id.tvOngoingConferenceStartTime;
      TextView tvOngoingConferenceStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOngoingConferenceStartTime == null) {
        break missingId;
      }

      id = R.id.tvPersonalMeetingID;
      TextView tvPersonalMeetingID = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalMeetingID == null) {
        break missingId;
      }

      id = R.id.tvRunningConfDesc;
      TextView tvRunningConfDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningConfDesc == null) {
        break missingId;
      }

      id = R.id.tvScreenSharerName;
      TextView tvScreenSharerName = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenSharerName == null) {
        break missingId;
      }

      // Last required view; once it is found no more ids are checked and the object can be built.
      id = R.id.viewPagerTutorial;
      ViewPager viewPagerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTutorial == null) {
        break missingId;
      }

      // Every lookup succeeded, but the root cast still requires the layout's root element to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new FragmentConferenceBinding((ConstraintLayout) rootView, btnCancelRejoinPopup,
          btnEditPersonalMeeting, btnLeaveNJoinNewOne, btnPopupGoToCurrent, btnPopupLeave,
          btnSendPersonalInvite, btnStartPersonalMeeting, btnSwitchDevice, buttonCopy,
          buttonSendEmail, buttonSendMessage, dotContainer, imagebuttonJoinMeeting,
          imagebuttonScheduleMeeting, imagebuttonShowMeetings, layoutOngoingConferenceCard,
          layoutRejoinPopup, layoutTutorials, layoutUpcomingMeetings, ongoingConferenceCard,
          ownOptionsCancel, pageSection1, pageSection2, pageSection3,
          recyclerViewAllScheduledMeetings, sectionDeviceSwitcher, sectionOngoingScreenshare,
          sendInvitesPopup, transparentBackdrop, tvOngoingConferenceName,
          tvOngoingConferenceStartTime, tvPersonalMeetingID, tvRunningConfDesc, tvScreenSharerName,
          viewPagerTutorial);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // form, so a failed btnSwitchDevice lookup yields a name ending in id/btnSwitchDevice.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name, so the failure names the exact missing
    // view instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
