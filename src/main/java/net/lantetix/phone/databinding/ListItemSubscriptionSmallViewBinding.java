/*
 * Binds list_item_subscription_small_view, whose root is a RelativeLayout holding a
 * ConstraintLayout circle container, a Guideline, two CircularPrefixView children named image and
 * label, and a title text. inflate inflates the layout and calls bind, which resolves the five
 * children in order. A Guideline is looked up like any other view, so it must also be present for
 * binding to succeed.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;

public final class ListItemSubscriptionSmallViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout circleContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircularPrefixView image;

  @NonNull
  public final CircularPrefixView label;

  @NonNull
  public final BaseTextView title;

  public ListItemSubscriptionSmallViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout circleContainer, @NonNull Guideline guideline,
      @NonNull CircularPrefixView image, @NonNull CircularPrefixView label,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.circleContainer = circleContainer;
    this.guideline = guideline;
    this.image = image;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubscriptionSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubscriptionSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; parent only shapes the root's layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_subscription_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubscriptionSmallViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the views below rootView, so circleContainer and any views nested inside it
    // are found wherever they sit under the root.
    missingId: {
      id = R.id.circle_container;
      ConstraintLayout circleContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      CircularPrefixView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five lookups
      // succeeded.
      return new ListItemSubscriptionSmallViewBinding((RelativeLayout) rootView, circleContainer,
          guideline, image, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
