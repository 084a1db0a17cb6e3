/*
 * Binds the pdrawer_popup_other_nonhost layout, a LinearLayout root holding one option entry, a
 * name line and a cancel entry, to typed fields. Both inflate methods end in bind, which looks up
 * the three children by id and throws with the first missing id rather than returning an object
 * with a null field.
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

public final class PdrawerPopupOtherNonhostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nonHostOptionOther1;

  /**
   * The root view itself, not a separate child, so getRoot returns the same object.
   */
  @NonNull
  public final LinearLayout otherOptionsNonHost;

  @NonNull
  public final TextView otherOptionsNonHostCancel;

  @NonNull
  public final TextView otherOptionsNonHostName;

  private PdrawerPopupOtherNonhostBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nonHostOptionOther1, @NonNull LinearLayout otherOptionsNonHost,
      @NonNull TextView otherOptionsNonHostCancel, @NonNull TextView otherOptionsNonHostName) {
    this.rootView = rootView;
    this.nonHostOptionOther1 = nonHostOptionOther1;
    this.otherOptionsNonHost = otherOptionsNonHost;
    this.otherOptionsNonHostCancel = otherOptionsNonHostCancel;
    this.otherOptionsNonHostName = otherOptionsNonHostName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdrawerPopupOtherNonhostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdrawerPopupOtherNonhostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the popup root. It is added to parent
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pdrawer_popup_other_nonhost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdrawerPopupOtherNonhostBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it naming the absent view. The order
    // also means the root cast runs after the first lookup: a non-LinearLayout root with
    // nonHostOptionOther1 present throws ClassCastException before the other two are checked.
    missingId: {
      id = R.id.nonHostOptionOther1;
      TextView nonHostOptionOther1 = ViewBindings.findChildViewById(rootView, id);
      if (nonHostOptionOther1 == null) {
        break missingId;
      }

      LinearLayout otherOptionsNonHost = (LinearLayout) rootView;

      id = R.id.otherOptionsNonHostCancel;
      TextView otherOptionsNonHostCancel = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsNonHostCancel == null) {
        break missingId;
      }

      id = R.id.otherOptionsNonHostName;
      TextView otherOptionsNonHostName = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsNonHostName == null) {
        break missingId;
      }

      return new PdrawerPopupOtherNonhostBinding((LinearLayout) rootView, nonHostOptionOther1,
          otherOptionsNonHost, otherOptionsNonHostCancel, otherOptionsNonHostName);
    }
    // The resource name, rather than the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
