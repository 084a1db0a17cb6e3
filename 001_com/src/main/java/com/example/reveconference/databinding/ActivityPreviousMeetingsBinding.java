/*
 * Binds the previous-meetings screen's layout to typed fields: an app bar with a toolbar, a
 * meeting-type spinner inside its own linear layout, and a recycler view for the list. The root
 * ConstraintLayout is returned by getRoot. Either inflate overload inflates the layout and passes
 * the result to bind. bind resolves all five children by id in a fixed order. If any child is
 * absent, no instance is created and a NullPointerException names the first missing id.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPreviousMeetingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout layoutMeetingType;

  @NonNull
  public final RecyclerView recyclerViewPreviousMeetings;

  @NonNull
  public final Spinner spinnerMeetingType;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPreviousMeetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout layoutMeetingType,
      @NonNull RecyclerView recyclerViewPreviousMeetings, @NonNull Spinner spinnerMeetingType,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.layoutMeetingType = layoutMeetingType;
    this.recyclerViewPreviousMeetings = recyclerViewPreviousMeetings;
    this.spinnerMeetingType = spinnerMeetingType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviousMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviousMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, addView attaches the root
    // afterwards. Calling with a true flag and a null parent therefore fails on addView.
    View root = inflater.inflate(R.layout.activity_previous_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviousMeetingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and the id is updated before each search. If both the
    // spinner and the toolbar are missing, the break happens at spinner_meetingType, so only that
    // id is reported.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.layout_meetingType;
      LinearLayout layoutMeetingType = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingType == null) {
        break missingId;
      }

      id = R.id.recyclerView_previousMeetings;
      // The search covers all descendants of rootView, not only direct children, so the recycler
      // view may sit inside nested containers.
      RecyclerView recyclerViewPreviousMeetings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPreviousMeetings == null) {
        break missingId;
      }

      id = R.id.spinner_meetingType;
      Spinner spinnerMeetingType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMeetingType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityPreviousMeetingsBinding((ConstraintLayout) rootView, appbarLayout,
          layoutMeetingType, recyclerViewPreviousMeetings, spinnerMeetingType, toolbar);
    }
    // Any break lands here with the id of the failing lookup. The message carries the full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
