/*
 * Turns the meeting chat layout into a holder of typed view references. Both inflate methods build
 * the view tree from fragment_meeting_chat and pass its root to bind. bind looks up each required
 * child by id in a fixed order and either returns one holder with every reference filled or throws
 * on the first view it cannot find. Callers then use the public final fields to reach the app bar,
 * back button, receiver selector, message editor, send button, message list and backdrop without
 * searching the tree again. The fields are set once, so each holder stays tied to the tree it was
 * built from.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class FragmentMeetingChatBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. It is private, so callers reach it only through
   * that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarParticipantDrawer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnReceiverSelector;

  @NonNull
  public final ImageButton btnSendMessage;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ConstraintLayout layoutChatEnabled;

  @NonNull
  public final LinearLayout layoutTextSender;

  /**
   * Refers to the same view as the root, not to a separate child: bind fills it by casting the
   * root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout participantDrawer;

  @NonNull
  public final RecyclerView recyclerviewMessages;

  @NonNull
  public final Toolbar toolbarParticipantDrawer;

  @NonNull
  public final View transparentBackdrop;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument is non-null.
   */
  private FragmentMeetingChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarParticipantDrawer, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnReceiverSelector, @NonNull ImageButton btnSendMessage,
      @NonNull EditText etMessage, @NonNull ConstraintLayout layoutChatEnabled,
      @NonNull LinearLayout layoutTextSender, @NonNull ConstraintLayout participantDrawer,
      @NonNull RecyclerView recyclerviewMessages, @NonNull Toolbar toolbarParticipantDrawer,
      @NonNull View transparentBackdrop) {
    this.rootView = rootView;
    this.appbarParticipantDrawer = appbarParticipantDrawer;
    this.btnBack = btnBack;
    this.btnReceiverSelector = btnReceiverSelector;
    this.btnSendMessage = btnSendMessage;
    this.etMessage = etMessage;
    this.layoutChatEnabled = layoutChatEnabled;
    this.layoutTextSender = layoutTextSender;
    this.participantDrawer = participantDrawer;
    this.recyclerviewMessages = recyclerviewMessages;
    this.toolbarParticipantDrawer = toolbarParticipantDrawer;
    this.transparentBackdrop = transparentBackdrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attachment
    // is done separately below, so both cases share one path.
    View root = inflater.inflate(R.layout.fragment_meeting_chat, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned holder wraps the same root that now sits in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.appbarParticipantDrawer;
      // findChildViewById searches the views below the root and yields null when none has the id.
      // Each step stores the id first, so a failure can report which view was missing.
      AppBarLayout appbarParticipantDrawer = ViewBindings.findChildViewById(rootView, id);
      if (appbarParticipantDrawer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnReceiverSelector;
      MaterialButton btnReceiverSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiverSelector == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      ImageButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.layoutChatEnabled;
      ConstraintLayout layoutChatEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatEnabled == null) {
        break missingId;
      }

      id = R.id.layoutTextSender;
      LinearLayout layoutTextSender = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextSender == null) {
        break missingId;
      }

      // No lookup and no missing-id check apply here, because the drawer is the root itself. The
      // cast throws ClassCastException if the layout's root is not a ConstraintLayout, and it does
      // so before the remaining lookups run.
      ConstraintLayout participantDrawer = (ConstraintLayout) rootView;

      id = R.id.recyclerviewMessages;
      RecyclerView recyclerviewMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMessages == null) {
        break missingId;
      }

      id = R.id.toolbarParticipantDrawer;
      Toolbar toolbarParticipantDrawer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParticipantDrawer == null) {
        break missingId;
      }

      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      // Reached only when all ten lookups have found their views. The root is cast because bind
      // accepts any View.
      return new FragmentMeetingChatBinding((ConstraintLayout) rootView, appbarParticipantDrawer,
          btnBack, btnReceiverSelector, btnSendMessage, etMessage, layoutChatEnabled,
          layoutTextSender, participantDrawer, recyclerviewMessages, toolbarParticipantDrawer,
          transparentBackdrop);
    }
    // Runs only after a break, with id still holding the constant that failed. For example, if
    // etMessage is absent, the fifth lookup breaks and the message gives that id's resource name
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial holder, so every public field is non-null once bind
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
