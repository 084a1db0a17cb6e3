/*
 * Binds the upcoming-meetings layout: a LinearLayout root holding one RecyclerView for the
 * scheduled meetings. inflate builds the tree from fragment_upcoming_meetings, and bind casts the
 * root and finds the list by id, throwing if the list is absent.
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

public final class FragmentUpcomingMeetingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as the root, assigned by a cast rather than by a lookup.
   */
  @NonNull
  public final LinearLayout layoutUpcomingMeetings;

  /**
   * The field name is the camel-case form of the id recyclerView_allScheduledMeetings, which is
   * used in bind.
   */
  @NonNull
  public final RecyclerView recyclerViewAllScheduledMeetings;

  private FragmentUpcomingMeetingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutUpcomingMeetings,
      @NonNull RecyclerView recyclerViewAllScheduledMeetings) {
    this.rootView = rootView;
    this.layoutUpcomingMeetings = layoutUpcomingMeetings;
    this.recyclerViewAllScheduledMeetings = recyclerViewAllScheduledMeetings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpcomingMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpcomingMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment is done separately below.
    View root = inflater.inflate(R.layout.fragment_upcoming_meetings, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpcomingMeetingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast happens before id is assigned, so a root of the wrong type throws
      // ClassCastException rather than reaching the missing-id path.
      LinearLayout layoutUpcomingMeetings = (LinearLayout) rootView;

      // This is the only lookup, so any missing-view error names this id.
      id = R.id.recyclerView_allScheduledMeetings;
      RecyclerView recyclerViewAllScheduledMeetings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAllScheduledMeetings == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as layoutUpcomingMeetings.
      return new FragmentUpcomingMeetingsBinding((LinearLayout) rootView, layoutUpcomingMeetings,
          recyclerViewAllScheduledMeetings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
