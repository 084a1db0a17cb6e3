/*
 * Binds the views of one wait-list row layout to typed fields, so callers reach the admit and deny
 * buttons, the photo or initials areas and the display name without repeated lookups. Either
 * inflate overload loads the layout and hands its root to bind. bind finds each required child,
 * throws on the first one that is absent, and otherwise builds one immutable holder through the
 * private constructor. The root fills both rootView and waitingListIten, so those two fields
 * always name the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances are built only by bind, so every field is non-null once the object exists.
 */
public final class PdrawerWaitListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAdmit;

  @NonNull
  public final ImageButton btnDeny;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final LinearLayout layoutPropic;

  @NonNull
  public final LinearLayout layoutPropicNone;

  @NonNull
  public final CircleImageView propic;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvInitials;

  /**
   * This is not a child view: bind assigns the root here, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout waitingListIten;

  private PdrawerWaitListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAdmit, @NonNull ImageButton btnDeny,
      @NonNull ConstraintLayout layoutPhoto, @NonNull LinearLayout layoutPropic,
      @NonNull LinearLayout layoutPropicNone, @NonNull CircleImageView propic,
      @NonNull TextView tvDisplayName, @NonNull TextView tvInitials,
      @NonNull ConstraintLayout waitingListIten) {
    this.rootView = rootView;
    this.btnAdmit = btnAdmit;
    this.btnDeny = btnDeny;
    this.layoutPhoto = layoutPhoto;
    this.layoutPropic = layoutPropic;
    this.layoutPropicNone = layoutPropicNone;
    this.propic = propic;
    this.tvDisplayName = tvDisplayName;
    this.tvInitials = tvInitials;
    this.waitingListIten = waitingListIten;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdrawerWaitListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdrawerWaitListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use the parent's layout
    // parameters for the root, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.pdrawer_wait_list_item, parent, false);
    // parent is used only here, so it must be non-null when attachToParent is true; the
    // one-argument inflate avoids this by passing null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdrawerWaitListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order. If btnAdmit and btnDeny are found but layout_photo is not, id
    // still holds R.id.layout_photo at the break, so the error names that view.
    missingId: {
      id = R.id.btnAdmit;
      ImageButton btnAdmit = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmit == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      ImageButton btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      ConstraintLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.layout_propic;
      LinearLayout layoutPropic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPropic == null) {
        break missingId;
      }

      id = R.id.layout_propic_none;
      LinearLayout layoutPropicNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPropicNone == null) {
        break missingId;
      }

      id = R.id.propic;
      CircleImageView propic = ViewBindings.findChildViewById(rootView, id);
      if (propic == null) {
        break missingId;
      }

      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_initials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, so no binding is
      // returned in that case.
      ConstraintLayout waitingListIten = (ConstraintLayout) rootView;

      return new PdrawerWaitListItemBinding((ConstraintLayout) rootView, btnAdmit, btnDeny,
          layoutPhoto, layoutPropic, layoutPropicNone, propic, tvDisplayName, tvInitials,
          waitingListIten);
    }
    // Turns the kept id into its resource name, so the message shows a readable name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
