/*
 * Binds a layout whose RelativeLayout root holds one required TextView, tvChatNotification. The
 * inflate overloads inflate the layout and pass the root to bind, which fails fast if that child
 * is absent.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class LayoutMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvChatNotification;

  private LayoutMessageNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvChatNotification) {
    this.rootView = rootView;
    this.tvChatNotification = tvChatNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, matching the cast done in bind.
    return rootView;
  }

  @NonNull
  public static LayoutMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned for binding; the parent only
    // shapes layout params.
    View root = inflater.inflate(R.layout.layout_message_notification, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageNotificationBinding bind(@NonNull View rootView) {
    int id = R.id.tvChatNotification;
    TextView tvChatNotification = ViewBindings.findChildViewById(rootView, id);
    if (tvChatNotification == null) {
      // With a single lookup there is no labelled block; the failing id is reported right away by
      // its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new LayoutMessageNotificationBinding((RelativeLayout) rootView, tvChatNotification);
  }
}
