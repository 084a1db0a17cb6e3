/*
 * Binds the stopped-by-host popup, whose ConstraintLayout root holds a backdrop view, the popup
 * container, a message text and a timer text. Inflate reads the popup layout and passes the tree
 * to bind, which looks up the four children in order and returns an instance only when all are
 * present. Otherwise it throws, naming the first missing id.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class MeetingStoppedByHostPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout meetingStoppedPopup;

  @NonNull
  public final TextView meetingStoppedPopupTimer;

  @NonNull
  public final TextView popupMessage;

  /**
   * A plain View, so the backdrop may be any view class in the layout.
   */
  @NonNull
  public final View transparentBackdrop;

  /**
   * Private so that bind, after confirming each view, is the only caller.
   */
  private MeetingStoppedByHostPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout meetingStoppedPopup, @NonNull TextView meetingStoppedPopupTimer,
      @NonNull TextView popupMessage, @NonNull View transparentBackdrop) {
    this.rootView = rootView;
    this.meetingStoppedPopup = meetingStoppedPopup;
    this.meetingStoppedPopupTimer = meetingStoppedPopupTimer;
    this.popupMessage = popupMessage;
    this.transparentBackdrop = transparentBackdrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingStoppedByHostPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingStoppedByHostPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.meeting_stopped_by_host_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingStoppedByHostPopupBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Looked up first, so it is the id reported when it and later views are missing together.
      id = R.id.meetingStoppedPopup;
      LinearLayout meetingStoppedPopup = ViewBindings.findChildViewById(rootView, id);
      if (meetingStoppedPopup == null) {
        break missingId;
      }

      id = R.id.meetingStoppedPopupTimer;
      TextView meetingStoppedPopupTimer = ViewBindings.findChildViewById(rootView, id);
      if (meetingStoppedPopupTimer == null) {
        break missingId;
      }

      id = R.id.popupMessage;
      TextView popupMessage = ViewBindings.findChildViewById(rootView, id);
      if (popupMessage == null) {
        break missingId;
      }

      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new MeetingStoppedByHostPopupBinding((ConstraintLayout) rootView, meetingStoppedPopup,
          meetingStoppedPopupTimer, popupMessage, transparentBackdrop);
    }
    // For example, a missing timer view yields a message ending in
    // com.example.reveconference:id/meetingStoppedPopupTimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
