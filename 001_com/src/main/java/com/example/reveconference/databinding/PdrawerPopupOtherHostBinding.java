/*
 * Gives typed access to the views of the pdrawer_popup_other_host layout: eight option text views,
 * a name line and a cancel entry inside a LinearLayout root. Inflation through either inflate
 * method feeds the new root into bind, which can also wrap a root inflated elsewhere. bind
 * searches for every required child and throws an exception naming the first missing id, so a
 * returned object never has a null field.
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

public final class PdrawerPopupOtherHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hostOptionOther1;

  @NonNull
  public final TextView hostOptionOther2;

  @NonNull
  public final TextView hostOptionOther3;

  @NonNull
  public final TextView hostOptionOther4;

  @NonNull
  public final TextView hostOptionOther5;

  @NonNull
  public final TextView hostOptionOther6;

  @NonNull
  public final TextView hostOptionOther7;

  @NonNull
  public final TextView hostOptionOther8;

  /**
   * This is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout otherOptionsHost;

  @NonNull
  public final TextView otherOptionsHostCancel;

  @NonNull
  public final TextView otherOptionsHostName;

  private PdrawerPopupOtherHostBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hostOptionOther1, @NonNull TextView hostOptionOther2,
      @NonNull TextView hostOptionOther3, @NonNull TextView hostOptionOther4,
      @NonNull TextView hostOptionOther5, @NonNull TextView hostOptionOther6,
      @NonNull TextView hostOptionOther7, @NonNull TextView hostOptionOther8,
      @NonNull LinearLayout otherOptionsHost, @NonNull TextView otherOptionsHostCancel,
      @NonNull TextView otherOptionsHostName) {
    this.rootView = rootView;
    this.hostOptionOther1 = hostOptionOther1;
    this.hostOptionOther2 = hostOptionOther2;
    this.hostOptionOther3 = hostOptionOther3;
    this.hostOptionOther4 = hostOptionOther4;
    this.hostOptionOther5 = hostOptionOther5;
    this.hostOptionOther6 = hostOptionOther6;
    this.hostOptionOther7 = hostOptionOther7;
    this.hostOptionOther8 = hostOptionOther8;
    this.otherOptionsHost = otherOptionsHost;
    this.otherOptionsHostCancel = otherOptionsHostCancel;
    this.otherOptionsHostName = otherOptionsHostName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdrawerPopupOtherHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the returned root and to supply
    // layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdrawerPopupOtherHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater's return value the popup root even when a parent is
    // given. The parent is then used only for layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.pdrawer_popup_other_host, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdrawerPopupOtherHostBinding bind(@NonNull View rootView) {
    // Set before each lookup, id always holds the id of the view currently being searched, which
    // is what the error path reports after a break.
    int id;
    missingId: {
      // Children are checked in order and the first miss exits the block. If hostOptionOther1 to
      // hostOptionOther4 are present but hostOptionOther5 is not, the exception names
      // hostOptionOther5 and options 6 to 8 are not searched.
      id = R.id.hostOptionOther1;
      TextView hostOptionOther1 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther1 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther2;
      TextView hostOptionOther2 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther2 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther3;
      TextView hostOptionOther3 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther3 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther4;
      TextView hostOptionOther4 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther4 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther5;
      TextView hostOptionOther5 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther5 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther6;
      TextView hostOptionOther6 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther6 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther7;
      TextView hostOptionOther7 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther7 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther8;
      TextView hostOptionOther8 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther8 == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type fails here with ClassCastException once
      // the eight option lookups have passed.
      LinearLayout otherOptionsHost = (LinearLayout) rootView;

      id = R.id.otherOptionsHostCancel;
      TextView otherOptionsHostCancel = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsHostCancel == null) {
        break missingId;
      }

      id = R.id.otherOptionsHostName;
      TextView otherOptionsHostName = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsHostName == null) {
        break missingId;
      }

      // Reached only after all ten child lookups returned non-null views.
      return new PdrawerPopupOtherHostBinding((LinearLayout) rootView, hostOptionOther1,
          hostOptionOther2, hostOptionOther3, hostOptionOther4, hostOptionOther5, hostOptionOther6,
          hostOptionOther7, hostOptionOther8, otherOptionsHost, otherOptionsHostCancel,
          otherOptionsHostName);
    }
    // Resolves the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
