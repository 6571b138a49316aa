/*
 * Binds the list_item_video_news layout to eleven typed child views plus its RelativeLayout root.
 * inflate creates the tree from that layout and delegates to bind. bind searches the children by
 * id in a fixed order and passes them all to the constructor. The first id that cannot be found
 * ends the search with a NullPointerException carrying that id's resource name, so any object bind
 * returns has all fields set. Two entries, divider and etVideoAdultMask, are typed as plain View,
 * so callers get no subclass methods on them.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemVideoNewsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageButton commentButton;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final View divider;

  @NonNull
  public final View etVideoAdultMask;

  @NonNull
  public final BaseTextView itemPlayTime;

  @NonNull
  public final FontScaleTextView programTitle;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final IndicatorImage videoCover;

  @NonNull
  public final FontScaleTextView videoTitle;

  /**
   * Assigns the twelve references in parameter order with no checks; bind supplies them in the
   * same order it looked them up.
   */
  public ListItemVideoNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageButton commentButton, @NonNull FontScaleTextView dateTime,
      @NonNull View divider, @NonNull View etVideoAdultMask, @NonNull BaseTextView itemPlayTime,
      @NonNull FontScaleTextView programTitle, @NonNull ImageButton shareButton,
      @NonNull ConstraintLayout videoContainer, @NonNull IndicatorImage videoCover,
      @NonNull FontScaleTextView videoTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.commentButton = commentButton;
    this.dateTime = dateTime;
    this.divider = divider;
    this.etVideoAdultMask = etVideoAdultMask;
    this.itemPlayTime = itemPlayTime;
    this.programTitle = programTitle;
    this.shareButton = shareButton;
    this.videoContainer = videoContainer;
    this.videoCover = videoCover;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the RelativeLayout itself. When attachToParent
    // is true the code adds it by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_video_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoNewsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view being searched. For example, a layout lacking share_button gets past arrow
    // through program_title, then breaks with id equal to R.id.share_button; video_container,
    // video_cover and video_title are never looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.comment_button;
      // The found view is assigned to the declared type, so a view with this id but a different
      // class fails with ClassCastException rather than producing a null and the break.
      ImageButton commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      // divider and the next entry are fetched as View, so any view class carrying these ids
      // satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_video_adult_mask;
      View etVideoAdultMask = ViewBindings.findChildViewById(rootView, id);
      if (etVideoAdultMask == null) {
        break missingId;
      }

      id = R.id.item_play_time;
      BaseTextView itemPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayTime == null) {
        break missingId;
      }

      id = R.id.program_title;
      FontScaleTextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.video_container;
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_cover;
      IndicatorImage videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_title;
      FontScaleTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root cast runs after every lookup has succeeded and throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new ListItemVideoNewsBinding((RelativeLayout) rootView, arrow, commentButton, dateTime,
          divider, etVideoAdultMask, itemPlayTime, programTitle, shareButton, videoContainer,
          videoCover, videoTitle);
    }
    // getResourceName yields "package:type/entry" text, for example
    // net.lantetix.phone:id/video_title for the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here reports a layout mismatch, not a null argument; its message is
    // the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
