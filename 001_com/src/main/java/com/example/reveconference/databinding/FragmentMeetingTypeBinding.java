/*
 * Binds the meeting-type list layout. inflate builds the tree from fragment_meeting_type, and bind
 * fetches the list container, the scrolling section and the no-meetings text by id into a fixed
 * holder. It throws if any of the three views is absent.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class FragmentMeetingTypeBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMeetingList;

  @NonNull
  public final ScrollView sectionMeetingList;

  @NonNull
  public final TextView sectionNoMeetings;

  private FragmentMeetingTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMeetingList, @NonNull ScrollView sectionMeetingList,
      @NonNull TextView sectionNoMeetings) {
    this.rootView = rootView;
    this.layoutMeetingList = layoutMeetingList;
    this.sectionMeetingList = sectionMeetingList;
    this.sectionNoMeetings = sectionNoMeetings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attach, so the root stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching happens in the next step, and only
    // on request.
    View root = inflater.inflate(R.layout.fragment_meeting_type, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and the first null stops the block. A layout missing both
      // sectionMeetingList and sectionNoMeetings therefore reports only sectionMeetingList.
      id = R.id.layoutMeetingList;
      LinearLayout layoutMeetingList = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingList == null) {
        break missingId;
      }

      id = R.id.sectionMeetingList;
      ScrollView sectionMeetingList = ViewBindings.findChildViewById(rootView, id);
      if (sectionMeetingList == null) {
        break missingId;
      }

      id = R.id.sectionNoMeetings;
      TextView sectionNoMeetings = ViewBindings.findChildViewById(rootView, id);
      if (sectionNoMeetings == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here, after all three children were found.
      return new FragmentMeetingTypeBinding((LinearLayout) rootView, layoutMeetingList,
          sectionMeetingList, sectionNoMeetings);
    }
    // Converts the failing integer id into its resource name, so the error names the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
