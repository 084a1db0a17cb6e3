/*
 * Binds the repeat-interval popup, exposing the RadioGroup and its six interval options as typed
 * fields so callers can read or set the chosen repeat setting. inflate loads the layout and hands
 * the root to bind. bind finds every required child by id and stops at, and reports, the first one
 * that is absent; otherwise it returns an immutable holder. Fields are fixed at construction, so
 * one binding stays tied to the views it was built from.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class PopupRepeatIntervalSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The group is found by its own id, like the buttons, so each button is bound by a direct lookup
   * rather than read from this group's children.
   */
  @NonNull
  public final RadioGroup recurringIntervalOptions;

  @NonNull
  public final RadioButton repeatOptionBiweekly;

  @NonNull
  public final RadioButton repeatOptionDaily;

  @NonNull
  public final RadioButton repeatOptionMonthly;

  @NonNull
  public final RadioButton repeatOptionNever;

  @NonNull
  public final RadioButton repeatOptionWeekly;

  @NonNull
  public final RadioButton repeatOptionYearly;

  private PopupRepeatIntervalSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup recurringIntervalOptions, @NonNull RadioButton repeatOptionBiweekly,
      @NonNull RadioButton repeatOptionDaily, @NonNull RadioButton repeatOptionMonthly,
      @NonNull RadioButton repeatOptionNever, @NonNull RadioButton repeatOptionWeekly,
      @NonNull RadioButton repeatOptionYearly) {
    this.rootView = rootView;
    this.recurringIntervalOptions = recurringIntervalOptions;
    this.repeatOptionBiweekly = repeatOptionBiweekly;
    this.repeatOptionDaily = repeatOptionDaily;
    this.repeatOptionMonthly = repeatOptionMonthly;
    this.repeatOptionNever = repeatOptionNever;
    this.repeatOptionWeekly = repeatOptionWeekly;
    this.repeatOptionYearly = repeatOptionYearly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRepeatIntervalSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRepeatIntervalSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters apply. parent is touched only
    // when attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.popup_repeat_interval_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRepeatIntervalSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The group is checked first, then the options in name order: biweekly, daily, monthly, never,
    // weekly, yearly. Each lookup searches below the root, so buttons nested inside the group are
    // still found.
    missingId: {
      id = R.id.recurringIntervalOptions;
      RadioGroup recurringIntervalOptions = ViewBindings.findChildViewById(rootView, id);
      if (recurringIntervalOptions == null) {
        break missingId;
      }

      id = R.id.repeatOptionBiweekly;
      RadioButton repeatOptionBiweekly = ViewBindings.findChildViewById(rootView, id);
      if (repeatOptionBiweekly == null) {
        break missingId;
      }

      id = R.id.repeatOptionDaily;
      RadioButton repeatOptionDaily = ViewBindings.findChildViewById(rootView, id);
      if (repeatOptionDaily == null) {
        break missingId;
      }

      id = R.id.repeatOptionMonthly;
      RadioButton repeatOptionMonthly = ViewBindings.findChildViewById(rootView, id);
      if (repeatOptionMonthly == null) {
        break missingId;
      }

      id = R.id.repeatOptionNever;
      RadioButton repeatOptionNever = ViewBindings.findChildViewById(rootView, id);
      if (repeatOptionNever == null) {
        break missingId;
      }

      id = R.id.repeatOptionWeekly;
      RadioButton repeatOptionWeekly = ViewBindings.findChildViewById(rootView, id);
      if (repeatOptionWeekly == null) {
        break missingId;
      }

      id = R.id.repeatOptionYearly;
      RadioButton repeatOptionYearly = ViewBindings.findChildViewById(rootView, id);
      if (repeatOptionYearly == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeed, and the root cast requires a
      // ConstraintLayout.
      return new PopupRepeatIntervalSelectorBinding((ConstraintLayout) rootView,
          recurringIntervalOptions, repeatOptionBiweekly, repeatOptionDaily, repeatOptionMonthly,
          repeatOptionNever, repeatOptionWeekly, repeatOptionYearly);
    }
    // If, say, repeatOptionMonthly is absent, the block exits with id set to
    // R.id.repeatOptionMonthly, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
