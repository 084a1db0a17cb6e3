/*
 * Holds typed references to the views of the activity_all_scheduled_meetings layout. inflate
 * creates the layout and hands its root to bind. bind looks up each required child by ID in a
 * fixed order and builds the object only when all fifteen are found; otherwise it throws a
 * NullPointerException naming the first missing ID. The fields never change after construction.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityAllScheduledMeetingsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind fills it by casting the given view to
   * ConstraintLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView btnCancelRejoinPopup;

  @NonNull
  public final TextView btnLeaveNJoinNewOne;

  @NonNull
  public final TextView btnPopupGoToCurrent;

  @NonNull
  public final TextView btnPopupLeave;

  @NonNull
  public final ImageButton btnScheduleMeeting;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout frameListContainer;

  @NonNull
  public final LinearLayout layoutRejoinPopup;

  @NonNull
  public final TextView optionRecorded;

  @NonNull
  public final TextView optionUpcoming;

  @NonNull
  public final LinearLayout sectionMeetingTypeSelector;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View transparentBackdropDark;

  private ActivityAllScheduledMeetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView btnCancelRejoinPopup,
      @NonNull TextView btnLeaveNJoinNewOne, @NonNull TextView btnPopupGoToCurrent,
      @NonNull TextView btnPopupLeave, @NonNull ImageButton btnScheduleMeeting,
      @NonNull ImageView buttonBack, @NonNull FrameLayout frameListContainer,
      @NonNull LinearLayout layoutRejoinPopup, @NonNull TextView optionRecorded,
      @NonNull TextView optionUpcoming, @NonNull LinearLayout sectionMeetingTypeSelector,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull View transparentBackdropDark) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnCancelRejoinPopup = btnCancelRejoinPopup;
    this.btnLeaveNJoinNewOne = btnLeaveNJoinNewOne;
    this.btnPopupGoToCurrent = btnPopupGoToCurrent;
    this.btnPopupLeave = btnPopupLeave;
    this.btnScheduleMeeting = btnScheduleMeeting;
    this.buttonBack = buttonBack;
    this.frameListContainer = frameListContainer;
    this.layoutRejoinPopup = layoutRejoinPopup;
    this.optionRecorded = optionRecorded;
    this.optionUpcoming = optionUpcoming;
    this.sectionMeetingTypeSelector = sectionMeetingTypeSelector;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.transparentBackdropDark = transparentBackdropDark;
  }

  /**
   * Returns the root stored by bind, which is the top view of the inflated layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllScheduledMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout attributes get no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllScheduledMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets LayoutParams from parent.
    // Attachment then happens through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_all_scheduled_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a ConstraintLayout that contains
   * every required ID.
   */
  @NonNull
  public static ActivityAllScheduledMeetingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block past the return, leaving id set to the ID that
    // was not found; the code after the block turns that ID into the error.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing the error names the first
      // one in this sequence.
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

      id = R.id.btnScheduleMeeting;
      ImageButton btnScheduleMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleMeeting == null) {
        break missingId;
      }

      // Field names are camel-case forms of the layout IDs, so button_back becomes buttonBack, and
      // renaming an ID in the layout changes the field name.
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.frameListContainer;
      FrameLayout frameListContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameListContainer == null) {
        break missingId;
      }

      id = R.id.layoutRejoinPopup;
      LinearLayout layoutRejoinPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejoinPopup == null) {
        break missingId;
      }

      id = R.id.optionRecorded;
      TextView optionRecorded = ViewBindings.findChildViewById(rootView, id);
      if (optionRecorded == null) {
        break missingId;
      }

      id = R.id.optionUpcoming;
      TextView optionUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (optionUpcoming == null) {
        break missingId;
      }

      id = R.id.section_meetingTypeSelector;
      LinearLayout sectionMeetingTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sectionMeetingTypeSelector == null) {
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

      id = R.id.transparent_backdrop_dark;
      View transparentBackdropDark = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdropDark == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed, so every field is non-null as its
      // annotation states.
      return new ActivityAllScheduledMeetingsBinding((ConstraintLayout) rootView, appbar,
          btnCancelRejoinPopup, btnLeaveNJoinNewOne, btnPopupGoToCurrent, btnPopupLeave,
          btnScheduleMeeting, buttonBack, frameListContainer, layoutRejoinPopup, optionRecorded,
          optionUpcoming, sectionMeetingTypeSelector, toolbar, toolbarTitle,
          transparentBackdropDark);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // ID that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
