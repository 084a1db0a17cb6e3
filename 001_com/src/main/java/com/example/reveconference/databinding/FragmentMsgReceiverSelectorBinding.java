/*
 * Binds the message-receiver selector layout: an app bar, a back button, a participant list and a
 * toolbar. Both inflate methods create the tree from fragment_msg_receiver_selector and end in
 * bind. bind can also be called directly on a root that was inflated elsewhere. Every reference is
 * looked up once and kept in final fields, so later reads do not search the tree again.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMsgReceiverSelectorBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot and also used as the cast target in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarParticipantDrawer;

  @NonNull
  public final ImageView btnBack;

  /**
   * Only exposed here: nothing in this class sets an adapter or a layout manager on the list.
   */
  @NonNull
  public final RecyclerView participantList;

  @NonNull
  public final Toolbar toolbarParticipantDrawer;

  /**
   * Private, so holders come only from bind, after all four lookups have succeeded.
   */
  private FragmentMsgReceiverSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarParticipantDrawer, @NonNull ImageView btnBack,
      @NonNull RecyclerView participantList, @NonNull Toolbar toolbarParticipantDrawer) {
    this.rootView = rootView;
    this.appbarParticipantDrawer = appbarParticipantDrawer;
    this.btnBack = btnBack;
    this.participantList = participantList;
    this.toolbarParticipantDrawer = toolbarParticipantDrawer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgReceiverSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgReceiverSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so a detached root can still be sized
    // for its future container.
    View root = inflater.inflate(R.layout.fragment_msg_receiver_selector, parent, false);
    // Precondition: a non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgReceiverSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The four lookups run in a fixed order, and each stores its id before searching. The first
      // null leaves that id in place for the error message.
      id = R.id.appbarParticipantDrawer;
      AppBarLayout appbarParticipantDrawer = ViewBindings.findChildViewById(rootView, id);
      if (appbarParticipantDrawer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.participantList;
      RecyclerView participantList = ViewBindings.findChildViewById(rootView, id);
      if (participantList == null) {
        break missingId;
      }

      id = R.id.toolbarParticipantDrawer;
      Toolbar toolbarParticipantDrawer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParticipantDrawer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, and a root of any other type throws
      // ClassCastException.
      return new FragmentMsgReceiverSelectorBinding((ConstraintLayout) rootView,
          appbarParticipantDrawer, btnBack, participantList, toolbarParticipantDrawer);
    }
    // Reached only through a break. It turns the failing id into its resource name, for example
    // the name of participantList when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
