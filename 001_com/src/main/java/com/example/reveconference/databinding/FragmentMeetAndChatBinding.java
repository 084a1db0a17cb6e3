/*
 * Declares the data-binding class for the fragment_meet_and_chat layout, holding its header and
 * meeting-options containers as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, with the
 * shorter forms supplying DataBindingUtil's default component.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.reveconference.R;

public abstract class FragmentMeetAndChatBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout linearLayoutHeader;

  @NonNull
  public final LinearLayout linearLayoutMeetingOptions;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks; the
   * views arrive already located.
   */
  protected FragmentMeetAndChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout linearLayoutHeader, LinearLayout linearLayoutMeetingOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayoutHeader = linearLayoutHeader;
    this.linearLayoutMeetingOptions = linearLayoutMeetingOptions;
  }

  @NonNull
  public static FragmentMeetAndChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeetAndChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its layout id, cast to this
    // type.
    return ViewDataBinding.<FragmentMeetAndChatBinding>inflateInternal(inflater, R.layout.fragment_meet_and_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeetAndChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeetAndChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetAndChatBinding>inflateInternal(inflater, R.layout.fragment_meet_and_chat, null, false, component);
  }

  /**
   * Binds a view that is already inflated, and that view must come from fragment_meet_and_chat for
   * the cast below to succeed.
   */
  public static FragmentMeetAndChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetAndChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeetAndChatBinding)bind(component, view, R.layout.fragment_meet_and_chat);
  }
}
