/*
 * Binds list_item_subscription_tab, a layout whose root is itself a BaseTextView, so the binding
 * needs no child lookups and never reports an absent id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemSubscriptionTabBinding implements ViewBinding {
  @NonNull
  public final BaseTextView rootView;

  @NonNull
  public final BaseTextView title;

  public ListItemSubscriptionTabBinding(@NonNull BaseTextView rootView,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public BaseTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubscriptionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubscriptionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_subscription_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubscriptionTabBinding bind(@NonNull View rootView) {
    // The explicit null check stands in for the absent-view path of the other bindings; a null
    // root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root view itself, so rootView and title refer to one object, and a root that is
    // not a BaseTextView throws ClassCastException here.
    BaseTextView title = (BaseTextView) rootView;

    return new ListItemSubscriptionTabBinding((BaseTextView) rootView, title);
  }
}
