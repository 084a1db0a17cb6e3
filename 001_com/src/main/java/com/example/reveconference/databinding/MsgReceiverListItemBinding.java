/*
 * Inflates the message receiver list item layout and binds its root LinearLayout and its single
 * display-name TextView. Both inflate overloads pass the inflated view to bind, which throws,
 * naming the id, when the text view is absent.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class MsgReceiverListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout participantDrawerItem;

  @NonNull
  public final TextView tvDisplayName;

  private MsgReceiverListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout participantDrawerItem, @NonNull TextView tvDisplayName) {
    this.rootView = rootView;
    this.participantDrawerItem = participantDrawerItem;
    this.tvDisplayName = tvDisplayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgReceiverListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgReceiverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true, a null parent cannot be
    // used.
    View root = inflater.inflate(R.layout.msg_receiver_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgReceiverListItemBinding bind(@NonNull View rootView) {
    // The root view itself is the participant drawer item.
    LinearLayout participantDrawerItem = (LinearLayout) rootView;

    int id;
    // Only tvDisplayName is looked up. The cast above runs first, so a root that is not a
    // LinearLayout fails with ClassCastException before this check.
    missingId: {
      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      return new MsgReceiverListItemBinding((LinearLayout) rootView, participantDrawerItem,
          tvDisplayName);
    }
    // Converts the int id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
