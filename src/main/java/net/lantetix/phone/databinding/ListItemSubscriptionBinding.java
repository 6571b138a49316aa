/*
 * Binds list_item_subscription, a ConstraintLayout row with title, subtitle and description texts,
 * a CircularPrefixView image, an EtToggleView and a plain View at
 * subscription_check_box_touch_area. inflate inflates the layout and passes the root to bind. bind
 * looks up all six children in a fixed order and constructs the binding only when each one is
 * found.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class ListItemSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontScaleTextView description;

  @NonNull
  public final CircularPrefixView image;

  @NonNull
  public final View subscriptionCheckBoxTouchArea;

  @NonNull
  public final EtToggleView subscriptionCheckBoxWithText;

  @NonNull
  public final FontScaleTextView subtitle;

  @NonNull
  public final FontScaleTextView title;

  public ListItemSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontScaleTextView description, @NonNull CircularPrefixView image,
      @NonNull View subscriptionCheckBoxTouchArea,
      @NonNull EtToggleView subscriptionCheckBoxWithText, @NonNull FontScaleTextView subtitle,
      @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.subscriptionCheckBoxTouchArea = subscriptionCheckBoxTouchArea;
    this.subscriptionCheckBoxWithText = subscriptionCheckBoxWithText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent is still used to build layout params
    // for the root.
    View root = inflater.inflate(R.layout.list_item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Every check stores its id before the lookup. The order description, image, touch area,
    // toggle, subtitle, title decides which id is reported when several are absent.
    missingId: {
      id = R.id.description;
      FontScaleTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subscription_check_box_touch_area;
      // Declared as View, so any view class placed at this id is accepted.
      View subscriptionCheckBoxTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckBoxTouchArea == null) {
        break missingId;
      }

      id = R.id.subscription_check_box_with_text;
      EtToggleView subscriptionCheckBoxWithText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckBoxWithText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      FontScaleTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The six children plus the root fill the seven final fields; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ListItemSubscriptionBinding((ConstraintLayout) rootView, description, image,
          subscriptionCheckBoxTouchArea, subscriptionCheckBoxWithText, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
