/*
 * Binds the received-message bubble layout to typed fields, so callers reach its views without
 * repeated lookups. A caller either inflates the layout through an inflate method, which always
 * ends in bind, or passes an already inflated root straight to bind. bind looks up eight child
 * views by id in a fixed order. If all eight are present, it wraps them with the RelativeLayout
 * root in a holder whose fields are final. The first absent id stops the lookups with a
 * NullPointerException that names it.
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

public final class LayoutMessageBubbleReceivedBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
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

  private LayoutMessageBubbleReceivedBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutMessageBubbleReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageBubbleReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout's own root and can be
    // bound. The parent, when given, still supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_message_bubble_received, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageBubbleReceivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest.
      // For example, with both msgLabel and propic missing, the exception reports msgLabel.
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

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException even
      // after every child was found.
      return new LayoutMessageBubbleReceivedBinding((RelativeLayout) rootView, layoutPhoto,
          layoutPropic, layoutPropicNone, msgFailedIndicator, msgLabel, propic, textContent,
          tvInitials);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
