/*
 * Binds the timezone popup layout, whose only required child is the RecyclerView that lists time
 * zones. inflate loads the layout and passes the root to bind, which returns the holder or throws
 * if that list view is absent.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class PopupTimezoneListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTimezones;

  private PopupTimezoneListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewTimezones) {
    this.rootView = rootView;
    this.recyclerViewTimezones = recyclerViewTimezones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTimezoneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTimezoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets its layout parameters from parent without being attached. Attaching is left to
    // the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_timezone_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTimezoneListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // There is a single lookup, so the id reported on failure is always
    // R.id.recyclerView_timezones.
    missingId: {
      id = R.id.recyclerView_timezones;
      RecyclerView recyclerViewTimezones = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimezones == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, which matches the type that getRoot
      // returns.
      return new PopupTimezoneListBinding((LinearLayout) rootView, recyclerViewTimezones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
