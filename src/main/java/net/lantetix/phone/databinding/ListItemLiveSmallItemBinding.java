/*
 * Wraps the views of the list_item_live_small_item layout in one object with typed, non-null
 * fields. Callers either inflate the layout through an inflate overload, which passes the new tree
 * to bind, or pass an already inflated tree straight to bind. bind finds each child by id in a
 * fixed order and builds a nested label binding from the label container. It throws
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class ListItemLiveSmallItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final View divider;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final ListItemLiveLabelBinding labelContainer;

  @NonNull
  public final EtToggleView liveRemindMe;

  @NonNull
  public final FontScaleTextView title;

  public ListItemLiveSmallItemBinding(@NonNull LinearLayout rootView,
      @NonNull FontScaleTextView dateTime, @NonNull View divider,
      @NonNull IndicatorImage indicatorImg, @NonNull ListItemLiveLabelBinding labelContainer,
      @NonNull EtToggleView liveRemindMe, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.divider = divider;
    this.indicatorImg = indicatorImg;
    this.labelContainer = labelContainer;
    this.liveRemindMe = liveRemindMe;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has nothing to derive the root's layout params from
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the new root rather than the parent;
    // the parent only supplies layout params. Attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_live_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveSmallItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves this block with id still holding the lookup that failed, and control falls
    // through to the throw; the return inside is the only normal exit. Example: if date_time is
    // found but divider is not, id equals R.id.divider and the message names divider. Lookups
    // after the failing one are never tried.
    missingId: {
      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.label_container;
      View labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }
      // The label container's own children are bound here, before live_remind_me and title are
      // looked up, so those lookups run only once this nested bind returns.
      ListItemLiveLabelBinding binding_labelContainer = ListItemLiveLabelBinding.bind(labelContainer);

      id = R.id.live_remind_me;
      EtToggleView liveRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (liveRemindMe == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every lookup succeeded; a root of any other
      // type throws ClassCastException here.
      return new ListItemLiveSmallItemBinding((LinearLayout) rootView, dateTime, divider,
          indicatorImg, binding_labelContainer, liveRemindMe, title);
    }
    // getResourceName turns the failed id into its full name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
