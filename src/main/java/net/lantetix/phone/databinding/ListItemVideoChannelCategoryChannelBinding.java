/*
 * Binds a view tree inflated from the list_item_video_channel_category_channel layout, whose root
 * is a ConstraintLayout, to typed fields. These cover an image, a subscription toggle, a title and
 * subtitle, a title container and a RecyclerView. inflate builds the tree and hands its root to
 * bind, or bind is called on an existing tree. bind looks up six child ids in a fixed order and
 * casts the root only after all of them are found. The first absent id ends with a
 * NullPointerException naming it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class ListItemVideoChannelCategoryChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularPrefixView image;

  /**
   * An EtToggleView, typed by its own class rather than as a CheckBox.
   */
  @NonNull
  public final EtToggleView subscriptionCheckBox;

  @NonNull
  public final FontScaleTextView subtitle;

  @NonNull
  public final FontScaleTextView title;

  /**
   * A child ConstraintLayout found by id, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * A RecyclerView nested inside this list item; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView videoList;

  public ListItemVideoChannelCategoryChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularPrefixView image, @NonNull EtToggleView subscriptionCheckBox,
      @NonNull FontScaleTextView subtitle, @NonNull FontScaleTextView title,
      @NonNull ConstraintLayout titleContainer, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.image = image;
    this.subscriptionCheckBox = subscriptionCheckBox;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoChannelCategoryChannelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryChannelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the call returns the inflated root, which bind
    // needs, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_channel, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryChannelBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The lookups follow this order, so with both subtitle and video_list absent, the message
      // names subtitle.
      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subscription_check_box;
      EtToggleView subscriptionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckBox == null) {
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

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type throws
      // ClassCastException here instead of the missing-id exception.
      return new ListItemVideoChannelCategoryChannelBinding((ConstraintLayout) rootView, image,
          subscriptionCheckBox, subtitle, title, titleContainer, videoList);
    }
    // id holds the failing lookup; a missing title_container gives "Missing required view with ID:
    // " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
