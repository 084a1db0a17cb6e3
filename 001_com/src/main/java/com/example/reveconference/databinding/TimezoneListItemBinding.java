/*
 * Binds the time-zone list row, a LinearLayout root with two required TextViews for the zone name
 * and its offset. inflate creates the row from its layout resource and passes it to bind. bind
 * looks up both views by id in turn, throws at the first one that is missing, and otherwise
 * returns a holder of fixed references.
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

public final class TimezoneListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimezoneName;

  @NonNull
  public final TextView tvTimezoneOffset;

  private TimezoneListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTimezoneName, @NonNull TextView tvTimezoneOffset) {
    this.rootView = rootView;
    this.tvTimezoneName = tvTimezoneName;
    this.tvTimezoneOffset = tvTimezoneOffset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimezoneListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimezoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is always the row and never the parent.
    View root = inflater.inflate(R.layout.timezone_list_item, parent, false);
    // Callers passing true must also pass a parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimezoneListItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_timezoneName;
      TextView tvTimezoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezoneName == null) {
        break missingId;
      }

      // Checked only after tv_timezoneName is found, so if both are absent the message names
      // tv_timezoneName.
      id = R.id.tv_timezoneOffset;
      TextView tvTimezoneOffset = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezoneOffset == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new TimezoneListItemBinding((LinearLayout) rootView, tvTimezoneName,
          tvTimezoneOffset);
    }
    // Converts the remembered id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
