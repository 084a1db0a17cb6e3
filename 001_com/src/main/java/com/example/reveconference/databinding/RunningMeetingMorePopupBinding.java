/*
 * Wraps the running meeting "more" popup layout, giving typed references to its seven moreMenu
 * rows, the popup section and a backdrop view. inflate loads the layout and passes its root to
 * bind. bind resolves each child by id in field order and then calls the private constructor. A
 * failed lookup throws instead of returning a partial object, so every instance has all nine
 * references filled.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * Only bind creates instances, so the fields always belong to the hierarchy under getRoot.
 */
public final class RunningMeetingMorePopupBinding implements ViewBinding {
  /**
   * Top view of the popup layout; bind casts the view it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout moreMenuBackground;

  @NonNull
  public final LinearLayout moreMenuRaisehands;

  @NonNull
  public final LinearLayout moreMenuRecord;

  @NonNull
  public final LinearLayout moreMenuScreenshare;

  @NonNull
  public final LinearLayout moreMenuSecurity;

  @NonNull
  public final LinearLayout moreMenuSettings;

  @NonNull
  public final LinearLayout moreMenuWhiteboards;

  @NonNull
  public final LinearLayout sectionMoreOptionsPopup;

  /**
   * Typed as plain View, so bind accepts any kind of view under that id, unlike the LinearLayout
   * fields, which must match their type.
   */
  @NonNull
  public final View transparentBackdrop;

  /**
   * Private so that callers must go through bind and its checks; it only stores references.
   */
  private RunningMeetingMorePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout moreMenuBackground, @NonNull LinearLayout moreMenuRaisehands,
      @NonNull LinearLayout moreMenuRecord, @NonNull LinearLayout moreMenuScreenshare,
      @NonNull LinearLayout moreMenuSecurity, @NonNull LinearLayout moreMenuSettings,
      @NonNull LinearLayout moreMenuWhiteboards, @NonNull LinearLayout sectionMoreOptionsPopup,
      @NonNull View transparentBackdrop) {
    this.rootView = rootView;
    this.moreMenuBackground = moreMenuBackground;
    this.moreMenuRaisehands = moreMenuRaisehands;
    this.moreMenuRecord = moreMenuRecord;
    this.moreMenuScreenshare = moreMenuScreenshare;
    this.moreMenuSecurity = moreMenuSecurity;
    this.moreMenuSettings = moreMenuSettings;
    this.moreMenuWhiteboards = moreMenuWhiteboards;
    this.sectionMoreOptionsPopup = sectionMoreOptionsPopup;
    this.transparentBackdrop = transparentBackdrop;
  }

  /**
   * Same object as the view given to bind, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving layout params unset and nothing attached until the caller
   * adds getRoot somewhere.
   */
  @NonNull
  public static RunningMeetingMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunningMeetingMorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; passing parent only lets it build layout params,
    // and attachToParent set to true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.running_meeting_more_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing child throws only once root is already in parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it; the first absent id
   * stops the lookups, so later missing ids go unreported.
   */
  @NonNull
  public static RunningMeetingMorePopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" so the error can name it.
    int id;
    missingId: {
      id = R.id.moreMenu_background;
      LinearLayout moreMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuBackground == null) {
        break missingId;
      }

      id = R.id.moreMenu_raisehands;
      LinearLayout moreMenuRaisehands = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuRaisehands == null) {
        break missingId;
      }

      id = R.id.moreMenu_record;
      LinearLayout moreMenuRecord = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuRecord == null) {
        break missingId;
      }

      id = R.id.moreMenu_screenshare;
      LinearLayout moreMenuScreenshare = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuScreenshare == null) {
        break missingId;
      }

      id = R.id.moreMenu_security;
      LinearLayout moreMenuSecurity = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuSecurity == null) {
        break missingId;
      }

      id = R.id.moreMenu_settings;
      LinearLayout moreMenuSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuSettings == null) {
        break missingId;
      }

      id = R.id.moreMenu_whiteboards;
      LinearLayout moreMenuWhiteboards = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuWhiteboards == null) {
        break missingId;
      }

      id = R.id.section_moreOptionsPopup;
      LinearLayout sectionMoreOptionsPopup = ViewBindings.findChildViewById(rootView, id);
      if (sectionMoreOptionsPopup == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, all nine children are known to be present.
      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      return new RunningMeetingMorePopupBinding((ConstraintLayout) rootView, moreMenuBackground,
          moreMenuRaisehands, moreMenuRecord, moreMenuScreenshare, moreMenuSecurity,
          moreMenuSettings, moreMenuWhiteboards, sectionMoreOptionsPopup, transparentBackdrop);
    }
    // Example: if moreMenu_record is missing, id still holds R.id.moreMenu_record, and the message
    // names that resource in the form package:id/moreMenu_record.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
