/*
 * Connects the list_item_video_channel_category_video layout to typed fields. inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up five child views by id and
 * hands them, with the root, to the constructor. If any child is missing, bind throws a
 * NullPointerException naming that id, so an object returned by bind has every field set. Callers
 * can either inflate new views or call bind on a view that already exists.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemVideoChannelCategoryVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IndicatorImage itemImage;

  @NonNull
  public final BaseTextView itemPlayTime;

  @NonNull
  public final FontScaleTextView itemTime;

  @NonNull
  public final FontScaleTextView itemTitle;

  @NonNull
  public final ImageView play;

  /**
   * Stores the references as given without checking them; bind is the path that confirms each one
   * was found.
   */
  public ListItemVideoChannelCategoryVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorImage itemImage, @NonNull BaseTextView itemPlayTime,
      @NonNull FontScaleTextView itemTime, @NonNull FontScaleTextView itemTitle,
      @NonNull ImageView play) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemPlayTime = itemPlayTime;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
    this.play = play;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching, so the result comes
   * back detached.
   */
  @NonNull
  public static ListItemVideoChannelCategoryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root instead of the parent. The parent
    // only supplies layout params here. Attaching is done by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on break the variable names the first child
    // that was not found. For example, if item_image is found but item_play_time is not, the block
    // exits holding R.id.item_play_time, and the remaining three ids are never searched.
    missingId: {
      id = R.id.item_image;
      IndicatorImage itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_play_time;
      BaseTextView itemPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayTime == null) {
        break missingId;
      }

      id = R.id.item_time;
      FontScaleTextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_title;
      FontScaleTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a top view that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ListItemVideoChannelCategoryVideoBinding((ConstraintLayout) rootView, itemImage,
          itemPlayTime, itemTime, itemTitle, play);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
