/*
 * Binds one join-history list row: a LinearLayout root with text views for the meeting id and the
 * owner name. inflate builds the row from join_history_listitem, and bind finds both text views by
 * id, throwing if either is missing.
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

public final class JoinHistoryListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the meeting id text of the row. Nothing in this class sets the text.
   */
  @NonNull
  public final TextView tvMeetingID;

  @NonNull
  public final TextView tvOwnerName;

  /**
   * Private, so rows come only from bind, after both lookups succeeded.
   */
  private JoinHistoryListitemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMeetingID, @NonNull TextView tvOwnerName) {
    this.rootView = rootView;
    this.tvMeetingID = tvMeetingID;
    this.tvOwnerName = tvOwnerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinHistoryListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinHistoryListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the row gets the parent's layout params but is not
    // added to it.
    View root = inflater.inflate(R.layout.join_history_listitem, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinHistoryListitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // tvMeetingID is checked first, so a row missing both views reports only tvMeetingID.
      id = R.id.tvMeetingID;
      TextView tvMeetingID = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingID == null) {
        break missingId;
      }

      id = R.id.tvOwnerName;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here and throws ClassCastException if it is of another
      // type.
      return new JoinHistoryListitemBinding((LinearLayout) rootView, tvMeetingID, tvOwnerName);
    }
    // Turns the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
