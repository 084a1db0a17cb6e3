/*
 * Binds the activity_meeting_info layout to a set of typed, final view references, so callers
 * reach each view through a field instead of a lookup by id. Control runs one way. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up every required child in a
 * fixed order and calls the private constructor only when all are found. A missing view aborts the
 * whole binding with a NullPointerException naming its id, so any instance that exists has every
 * field set, and none of the fields change after construction.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMeetingInfoBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type narrows the View promised by the
   * ViewBinding interface to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalOptionCalender;

  @NonNull
  public final TextView additionalOptionDelete;

  @NonNull
  public final TextView additionalOptionEdit;

  @NonNull
  public final TextView additionalOptionInvite;

  /**
   * As with every typed field, the view with this id must be a LinearLayout or a subclass of it; a
   * view of another class fails the cast inside bind rather than being skipped.
   */
  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final TextView btnCancelRejoinPopup;

  @NonNull
  public final TextView btnLeaveNJoinNewOne;

  @NonNull
  public final ImageButton btnOptions;

  @NonNull
  public final TextView btnPopupGoToCurrent;

  @NonNull
  public final TextView btnPopupLeave;

  /**
   * Bound from the id button_back. Field names are the camelCase form of the layout ids, as with
   * button_copy, section_meetingInfo and transparent_backdrop below.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final TextView buttonSendEmail;

  @NonNull
  public final TextView buttonSendMessage;

  /**
   * The only MaterialButton here; a plain Button with this id would be found by bind but would
   * fail the cast there.
   */
  @NonNull
  public final MaterialButton buttonStartMeeting;

  @NonNull
  public final TextView infoMeetingAgenda;

  @NonNull
  public final TextView infoMeetingDate;

  @NonNull
  public final TextView infoMeetingDuration;

  @NonNull
  public final TextView infoMeetingID;

  @NonNull
  public final TextView infoMeetingName;

  @NonNull
  public final TextView infoMeetingPassword;

  @NonNull
  public final TextView infoMeetingStartTime;

  @NonNull
  public final TextView labelAgenda;

  @NonNull
  public final TextView labelID;

  @NonNull
  public final TextView labelName;

  /**
   * layoutRejoinPopup, popupAdditionalOptions and sendInvitesPopup are required like every other
   * field, so they must stay in the layout whatever their visibility. A view set to GONE is still
   * found by id, but a removed one makes bind throw.
   */
  @NonNull
  public final LinearLayout layoutRejoinPopup;

  @NonNull
  public final TextView ownOptionsCancel;

  @NonNull
  public final LinearLayout popupAdditionalOptions;

  @NonNull
  public final LinearLayout sectionMeetingInfo;

  @NonNull
  public final LinearLayout sendInvitesPopup;

  /**
   * Typed as the appcompat Toolbar imported above, not android.widget.Toolbar, so the layout must
   * use the appcompat class for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the binding.
   */
  @NonNull
  public final View transparentBackdrop;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the field assignments exactly: many arguments are TextViews, and
   * swapping two of them would still compile.
   */
  private ActivityMeetingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalOptionCalender, @NonNull TextView additionalOptionDelete,
      @NonNull TextView additionalOptionEdit, @NonNull TextView additionalOptionInvite,
      @NonNull LinearLayout appbar, @NonNull TextView btnCancelRejoinPopup,
      @NonNull TextView btnLeaveNJoinNewOne, @NonNull ImageButton btnOptions,
      @NonNull TextView btnPopupGoToCurrent, @NonNull TextView btnPopupLeave,
      @NonNull ImageView buttonBack, @NonNull TextView buttonCopy,
      @NonNull TextView buttonSendEmail, @NonNull TextView buttonSendMessage,
      @NonNull MaterialButton buttonStartMeeting, @NonNull TextView infoMeetingAgenda,
      @NonNull TextView infoMeetingDate, @NonNull TextView infoMeetingDuration,
      @NonNull TextView infoMeetingID, @NonNull TextView infoMeetingName,
      @NonNull TextView infoMeetingPassword, @NonNull TextView infoMeetingStartTime,
      @NonNull TextView labelAgenda, @NonNull TextView labelID, @NonNull TextView labelName,
      @NonNull LinearLayout layoutRejoinPopup, @NonNull TextView ownOptionsCancel,
      @NonNull LinearLayout popupAdditionalOptions, @NonNull LinearLayout sectionMeetingInfo,
      @NonNull LinearLayout sendInvitesPopup, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull View transparentBackdrop) {
    this.rootView = rootView;
    this.additionalOptionCalender = additionalOptionCalender;
    this.additionalOptionDelete = additionalOptionDelete;
    this.additionalOptionEdit = additionalOptionEdit;
    this.additionalOptionInvite = additionalOptionInvite;
    this.appbar = appbar;
    this.btnCancelRejoinPopup = btnCancelRejoinPopup;
    this.btnLeaveNJoinNewOne = btnLeaveNJoinNewOne;
    this.btnOptions = btnOptions;
    this.btnPopupGoToCurrent = btnPopupGoToCurrent;
    this.btnPopupLeave = btnPopupLeave;
    this.buttonBack = buttonBack;
    this.buttonCopy = buttonCopy;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonSendMessage = buttonSendMessage;
    this.buttonStartMeeting = buttonStartMeeting;
    this.infoMeetingAgenda = infoMeetingAgenda;
    this.infoMeetingDate = infoMeetingDate;
    this.infoMeetingDuration = infoMeetingDuration;
    this.infoMeetingID = infoMeetingID;
    this.infoMeetingName = infoMeetingName;
    this.infoMeetingPassword = infoMeetingPassword;
    this.infoMeetingStartTime = infoMeetingStartTime;
    this.labelAgenda = labelAgenda;
    this.labelID = labelID;
    this.labelName = labelName;
    this.layoutRejoinPopup = layoutRejoinPopup;
    this.ownOptionsCancel = ownOptionsCancel;
    this.popupAdditionalOptions = popupAdditionalOptions;
    this.sectionMeetingInfo = sectionMeetingInfo;
    this.sendInvitesPopup = sendInvitesPopup;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.transparentBackdrop = transparentBackdrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, cast once when the instance was built.
    return rootView;
  }

  @NonNull
  public static ActivityMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout with no parent and leaves it detached; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attachToRoot is
    // false so the call returns the layout's own top view rather than the parent, which is what
    // bind must search.
    View root = inflater.inflate(R.layout.activity_meeting_info, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the layout's top view.
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate.
   */
  @NonNull
  public static ActivityMeetingInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labelled block used as a forward jump. Each failed lookup breaks out to the throw below with
    // id still holding the id just tried, and the only normal exit is the return at its end.
    missingId: {
      id = R.id.additionalOptionCalender;
      // findChildViewById searches the children of rootView, so the root's own id never counts as
      // a match, and a root that is not a ViewGroup makes every lookup return null. The result is
      // cast to the variable's type, so a view of the wrong class throws ClassCastException here
      // instead of reading as missing.
      TextView additionalOptionCalender = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order and stop at the first failure. If both
      // additionalOptionCalender and toolbar are absent, only additionalOptionCalender is
      // reported.
      if (additionalOptionCalender == null) {
        break missingId;
      }

      id = R.id.additionalOptionDelete;
      TextView additionalOptionDelete = ViewBindings.findChildViewById(rootView, id);
      if (additionalOptionDelete == null) {
        break missingId;
      }

      id = R.id.additionalOptionEdit;
      TextView additionalOptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (additionalOptionEdit == null) {
        break missingId;
      }

      id = R.id.additionalOptionInvite;
      TextView additionalOptionInvite = ViewBindings.findChildViewById(rootView, id);
      if (additionalOptionInvite == null) {
        break missingId;
      }

      id = R.id.appbar;
      LinearLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnCancelRejoinPopup;
      TextView btnCancelRejoinPopup = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRejoinPopup == null) {
        break missingId;
      }

      id = R.id.btnLeaveNJoinNewOne;
      TextView btnLeaveNJoinNewOne = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveNJoinNewOne == null) {
        break missingId;
      }

      id = R.id.btnOptions;
      ImageButton btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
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

      // Example: if the layout lacked button_back, the break leaves id equal to R.id.button_back
      // and the exception reads "Missing required view with ID: " followed by its full name, such
      // as <package>:id/button_back.
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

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

      id = R.id.button_startMeeting;
      MaterialButton buttonStartMeeting = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartMeeting == null) {
        break missingId;
      }

      id = R.id.infoMeetingAgenda;
      TextView infoMeetingAgenda = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingAgenda == null) {
        break missingId;
      }

      id = R.id.infoMeetingDate;
      TextView infoMeetingDate = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingDate == null) {
        break missingId;
      }

      id = R.id.infoMeetingDuration;
      TextView infoMeetingDuration = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingDuration == null) {
        break missingId;
      }

      id = R.id.infoMeetingID;
      TextView infoMeetingID = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingID == null) {
        break missingId;
      }

      id = R.id.infoMeetingName;
      TextView infoMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingName == null) {
        break missingId;
      }

      id = R.id.infoMeetingPassword;
      TextView infoMeetingPassword = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingPassword == null) {
        break missingId;
      }

      id = R.id.infoMeetingStartTime;
      TextView infoMeetingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingStartTime == null) {
        break missingId;
      }

      id = R.id.labelAgenda;
      TextView labelAgenda = ViewBindings.findChildViewById(rootView, id);
      if (labelAgenda == null) {
        break missingId;
      }

      id = R.id.labelID;
      TextView labelID = ViewBindings.findChildViewById(rootView, id);
      if (labelID == null) {
        break missingId;
      }

      id = R.id.labelName;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.layoutRejoinPopup;
      LinearLayout layoutRejoinPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejoinPopup == null) {
        break missingId;
      }

      id = R.id.ownOptionsCancel;
      TextView ownOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ownOptionsCancel == null) {
        break missingId;
      }

      id = R.id.popupAdditionalOptions;
      LinearLayout popupAdditionalOptions = ViewBindings.findChildViewById(rootView, id);
      if (popupAdditionalOptions == null) {
        break missingId;
      }

      id = R.id.section_meetingInfo;
      LinearLayout sectionMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (sectionMeetingInfo == null) {
        break missingId;
      }

      id = R.id.sendInvitesPopup;
      LinearLayout sendInvitesPopup = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitesPopup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 33 child views were found.
      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, so a root of another ViewGroup class
      // passes every lookup and then fails with ClassCastException.
      return new ActivityMeetingInfoBinding((ConstraintLayout) rootView, additionalOptionCalender,
          additionalOptionDelete, additionalOptionEdit, additionalOptionInvite, appbar,
          btnCancelRejoinPopup, btnLeaveNJoinNewOne, btnOptions, btnPopupGoToCurrent, btnPopupLeave,
          buttonBack, buttonCopy, buttonSendEmail, buttonSendMessage, buttonStartMeeting,
          infoMeetingAgenda, infoMeetingDate, infoMeetingDuration, infoMeetingID, infoMeetingName,
          infoMeetingPassword, infoMeetingStartTime, labelAgenda, labelID, labelName,
          layoutRejoinPopup, ownOptionsCancel, popupAdditionalOptions, sectionMeetingInfo,
          sendInvitesPopup, toolbar, toolbarTitle, transparentBackdrop);
    }
    // getResourceName turns the numeric id into its package:type/entry name. It throws
    // Resources.NotFoundException instead if the id has no entry in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never see a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
