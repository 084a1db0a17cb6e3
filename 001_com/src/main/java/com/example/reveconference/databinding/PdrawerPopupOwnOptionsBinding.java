/*
 * Holds typed references to the pdrawer_popup_own_options layout: two option entries, a name line
 * and a cancel entry under a LinearLayout root. Inflating goes through bind, which can also wrap
 * an existing root. bind finds the four children by id and throws on the first one missing, so
 * callers get either a full set of non-null views or an exception.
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

public final class PdrawerPopupOwnOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ownOption1;

  @NonNull
  public final TextView ownOption2;

  @NonNull
  public final TextView ownOptionName;

  /**
   * Same object as the root, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout ownOptions;

  @NonNull
  public final TextView ownOptionsCancel;

  private PdrawerPopupOwnOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ownOption1, @NonNull TextView ownOption2, @NonNull TextView ownOptionName,
      @NonNull LinearLayout ownOptions, @NonNull TextView ownOptionsCancel) {
    this.rootView = rootView;
    this.ownOption1 = ownOption1;
    this.ownOption2 = ownOption2;
    this.ownOptionName = ownOptionName;
    this.ownOptions = ownOptions;
    this.ownOptionsCancel = ownOptionsCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdrawerPopupOwnOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root and sets its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdrawerPopupOwnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true, the root is added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pdrawer_popup_own_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdrawerPopupOwnOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If ownOption1 and ownOption2 exist but ownOptionName does
    // not, id is R.id.ownOptionName at the break and the message names that view, while
    // ownOptionsCancel is never searched.
    missingId: {
      id = R.id.ownOption1;
      TextView ownOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ownOption1 == null) {
        break missingId;
      }

      id = R.id.ownOption2;
      TextView ownOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ownOption2 == null) {
        break missingId;
      }

      id = R.id.ownOptionName;
      TextView ownOptionName = ViewBindings.findChildViewById(rootView, id);
      if (ownOptionName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the three option
      // lookups have passed.
      LinearLayout ownOptions = (LinearLayout) rootView;

      id = R.id.ownOptionsCancel;
      TextView ownOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ownOptionsCancel == null) {
        break missingId;
      }

      return new PdrawerPopupOwnOptionsBinding((LinearLayout) rootView, ownOption1, ownOption2,
          ownOptionName, ownOptions, ownOptionsCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
