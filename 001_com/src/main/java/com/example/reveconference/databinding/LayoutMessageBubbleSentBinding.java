/*
 * Binds the sent-message bubble layout to typed fields; the view ids and types match the received
 * bubble's. Both inflate overloads inflate the layout and hand the root to bind; a caller holding
 * an inflated view can call bind itself. bind checks eight child views in a fixed order and builds
 * the holder around a RelativeLayout root only when every one resolves. Otherwise it throws a
 * NullPointerException that names the first id not found.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutMessageBubbleSentBinding implements ViewBinding {
  /**
   * Hidden behind getRoot, which returns it as a RelativeLayout, not a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final LinearLayout layoutPropic;

  @NonNull
  public final LinearLayout layoutPropicNone;

  @NonNull
  public final ImageView msgFailedIndicator;

  @NonNull
  public final TextView msgLabel;

  @NonNull
  public final CircleImageView propic;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView tvInitials;

  private LayoutMessageBubbleSentBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout layoutPhoto, @NonNull LinearLayout layoutPropic,
      @NonNull LinearLayout layoutPropicNone, @NonNull ImageView msgFailedIndicator,
      @NonNull TextView msgLabel, @NonNull CircleImageView propic, @NonNull TextView textContent,
      @NonNull TextView tvInitials) {
    this.rootView = rootView;
    this.layoutPhoto = layoutPhoto;
    this.layoutPropic = layoutPropic;
    this.layoutPropicNone = layoutPropicNone;
    this.msgFailedIndicator = msgFailedIndicator;
    this.msgLabel = msgLabel;
    this.propic = propic;
    this.textContent = textContent;
    this.tvInitials = tvInitials;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageBubbleSentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageBubbleSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's root rather than the parent.
    // Attachment is decided by the flag below.
    View root = inflater.inflate(R.layout.layout_message_bubble_sent, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageBubbleSentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The check order fixes which id is reported: if layout_propic and textContent are both
      // absent, layout_propic is named, since it is checked earlier.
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

      id = R.id.msgFailedIndicator;
      ImageView msgFailedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (msgFailedIndicator == null) {
        break missingId;
      }

      id = R.id.msgLabel;
      TextView msgLabel = ViewBindings.findChildViewById(rootView, id);
      if (msgLabel == null) {
        break missingId;
      }

      id = R.id.propic;
      CircleImageView propic = ViewBindings.findChildViewById(rootView, id);
      if (propic == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.tv_initials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      // Succeeds only for a RelativeLayout root; another root class fails this cast with
      // ClassCastException.
      return new LayoutMessageBubbleSentBinding((RelativeLayout) rootView, layoutPhoto,
          layoutPropic, layoutPropicNone, msgFailedIndicator, msgLabel, propic, textContent,
          tvInitials);
    }
    // The resource name, not the raw integer, goes into the message, so the absent view is easy to
    // identify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
