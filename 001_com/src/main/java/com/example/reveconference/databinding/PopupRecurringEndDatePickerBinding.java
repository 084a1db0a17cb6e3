/*
 * Binds the recurring-end-date popup layout, exposing its OK button, repeat-forever button and
 * date picker as typed fields. Both inflate overloads load the layout and delegate to bind. bind
 * looks up the three required children in order, then either returns the holder or throws with the
 * name of the first missing id.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class PopupRecurringEndDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEndDatePickOk;

  @NonNull
  public final Button btnRepeatForever;

  @NonNull
  public final DatePicker endDatePicker;

  private PopupRecurringEndDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEndDatePickOk, @NonNull Button btnRepeatForever,
      @NonNull DatePicker endDatePicker) {
    this.rootView = rootView;
    this.btnEndDatePickOk = btnEndDatePickOk;
    this.btnRepeatForever = btnRepeatForever;
    this.endDatePicker = endDatePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRecurringEndDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecurringEndDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so its layout parameters come from
    // parent. Attaching happens only in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_recurring_end_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRecurringEndDatePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run on the OK button, then the repeat-forever button, then the date picker. The first
    // null stops the search, and later views are not looked up.
    missingId: {
      id = R.id.btnEndDatePickOk;
      Button btnEndDatePickOk = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDatePickOk == null) {
        break missingId;
      }

      id = R.id.btnRepeatForever;
      Button btnRepeatForever = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatForever == null) {
        break missingId;
      }

      id = R.id.endDatePicker;
      DatePicker endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because this cast fails for any other type.
      return new PopupRecurringEndDatePickerBinding((ConstraintLayout) rootView, btnEndDatePickOk,
          btnRepeatForever, endDatePicker);
    }
    // id holds the failing lookup's value at the break; for example, it is R.id.endDatePicker when
    // only the picker is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
