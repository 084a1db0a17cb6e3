/*
 * Binds the spinner dropdown row layout, a LinearLayout root holding one required TextView.
 * inflate creates the row and passes it to bind, which finds the TextView by id or throws. Callers
 * set the row's text through textViewMeetingOption and return getRoot.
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

public final class SpinnerTextDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewMeetingOption;

  private SpinnerTextDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewMeetingOption) {
    this.rootView = rootView;
    this.textViewMeetingOption = textViewMeetingOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the row itself; the parent, if given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.spinner_text_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextDropdownBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure path can report it.
    int id;
    missingId: {
      id = R.id.textView_meetingOption;
      TextView textViewMeetingOption = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child carries that id, and control jumps straight to the exception
      // below.
      if (textViewMeetingOption == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws a ClassCastException.
      return new SpinnerTextDropdownBinding((LinearLayout) rootView, textViewMeetingOption);
    }
    // getResourceName gives the full package:type/entry name, which is clearer in the message than
    // the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
