/*
 * Binds the list_item_live_large_item layout: a ConstraintLayout root with a divider, an indicator
 * image, a nested live label, countdown and time text views, a hint icon, an info container, a
 * remind-me toggle and a title. bind finds each required child by id in a fixed order and throws a
 * NullPointerException naming the first missing one. The label child is not kept as a plain view.
 * It is wrapped by ListItemLiveLabelBinding.bind, so its own children are reachable through
 * labelContainer.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.LiveTimeTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class ListItemLiveLargeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final IndicatorImage indicatorImg;

  /**
   * A nested binding, not a view; its getRoot returns the view found under label_container in this
   * layout.
   */
  @NonNull
  public final ListItemLiveLabelBinding labelContainer;

  @NonNull
  public final LiveTimeTextView liveCountdownTime;

  @NonNull
  public final ImageView liveHint;

  @NonNull
  public final ConstraintLayout liveInfoContainer;

  @NonNull
  public final EtToggleView liveRemindMe;

  @NonNull
  public final FontScaleTextView liveTime;

  @NonNull
  public final FontScaleTextView title;

  public ListItemLiveLargeItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull IndicatorImage indicatorImg, @NonNull ListItemLiveLabelBinding labelContainer,
      @NonNull LiveTimeTextView liveCountdownTime, @NonNull ImageView liveHint,
      @NonNull ConstraintLayout liveInfoContainer, @NonNull EtToggleView liveRemindMe,
      @NonNull FontScaleTextView liveTime, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.indicatorImg = indicatorImg;
    this.labelContainer = labelContainer;
    this.liveCountdownTime = liveCountdownTime;
    this.liveHint = liveHint;
    this.liveInfoContainer = liveInfoContainer;
    this.liveRemindMe = liveRemindMe;
    this.liveTime = liveTime;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_live_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveLargeItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the code after the labelled block can report it.
    // Checks run in the order written, so only the first missing view is named.
    int id;
    missingId: {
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
      // Found as a plain View because it is handed to the nested bind, which does its own cast to
      // ConstraintLayout.
      View labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups and outside this block's error path. If the label layout
      // lacks label, label_divider or live_icon, that nested bind throws its own
      // NullPointerException naming that id, and the later ids here are never checked.
      ListItemLiveLabelBinding binding_labelContainer = ListItemLiveLabelBinding.bind(labelContainer);

      id = R.id.live_countdown_time;
      LiveTimeTextView liveCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (liveCountdownTime == null) {
        break missingId;
      }

      id = R.id.live_hint;
      ImageView liveHint = ViewBindings.findChildViewById(rootView, id);
      if (liveHint == null) {
        break missingId;
      }

      id = R.id.live_info_container;
      ConstraintLayout liveInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveInfoContainer == null) {
        break missingId;
      }

      id = R.id.live_remind_me;
      EtToggleView liveRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (liveRemindMe == null) {
        break missingId;
      }

      id = R.id.live_time;
      FontScaleTextView liveTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemLiveLargeItemBinding((ConstraintLayout) rootView, divider, indicatorImg,
          binding_labelContainer, liveCountdownTime, liveHint, liveInfoContainer, liveRemindMe,
          liveTime, title);
    }
    // Reached only by a break. For example, if title is absent, the eight lookups before it pass,
    // id stays at title, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
