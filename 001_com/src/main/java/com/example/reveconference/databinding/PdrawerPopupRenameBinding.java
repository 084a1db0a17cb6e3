/*
 * Maps the pdrawer_popup_rename layout, a LinearLayout root with a title, a text field for the new
 * display name and two buttons, onto typed fields. Both inflate methods pass the new root to bind,
 * which resolves every child by id and throws with the first missing id, so a returned object has
 * no null fields.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class PdrawerPopupRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRenamePopupCancel;

  @NonNull
  public final TextView btnRenamePopupOk;

  @NonNull
  public final EditText etNewDisplayName;

  @NonNull
  public final LinearLayout popupRename;

  @NonNull
  public final TextView renamePopupTitle;

  private PdrawerPopupRenameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRenamePopupCancel, @NonNull TextView btnRenamePopupOk,
      @NonNull EditText etNewDisplayName, @NonNull LinearLayout popupRename,
      @NonNull TextView renamePopupTitle) {
    this.rootView = rootView;
    this.btnRenamePopupCancel = btnRenamePopupCancel;
    this.btnRenamePopupOk = btnRenamePopupOk;
    this.etNewDisplayName = etNewDisplayName;
    this.popupRename = popupRename;
    this.renamePopupTitle = renamePopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdrawerPopupRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdrawerPopupRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the root is what bind receives. addView attaches it only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pdrawer_popup_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdrawerPopupRenameBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so a break leaves the missing view's id for the error
    // message.
    missingId: {
      id = R.id.btnRenamePopupCancel;
      TextView btnRenamePopupCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnRenamePopupCancel == null) {
        break missingId;
      }

      id = R.id.btnRenamePopupOk;
      TextView btnRenamePopupOk = ViewBindings.findChildViewById(rootView, id);
      if (btnRenamePopupOk == null) {
        break missingId;
      }

      id = R.id.etNewDisplayName;
      // The assignment to EditText adds a cast to the generic result, so a plain TextView with
      // this id would throw ClassCastException instead of breaking out.
      EditText etNewDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (etNewDisplayName == null) {
        break missingId;
      }

      // The root itself, so a root of any type other than LinearLayout fails this cast.
      LinearLayout popupRename = (LinearLayout) rootView;

      id = R.id.renamePopupTitle;
      TextView renamePopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (renamePopupTitle == null) {
        break missingId;
      }

      return new PdrawerPopupRenameBinding((LinearLayout) rootView, btnRenamePopupCancel,
          btnRenamePopupOk, etNewDisplayName, popupRename, renamePopupTitle);
    }
    // Reports the resource name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
