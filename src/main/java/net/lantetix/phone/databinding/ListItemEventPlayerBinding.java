/*
 * Binds a list_item_event_player row: a FrameLayout root holding a cover image and a nested
 * FrameLayout used as a video container. inflate produces the view and hands it to bind, which
 * finds both children by ID. If either child is missing, bind throws with the missing resource
 * name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemEventPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView eventCover;

  /**
   * A child FrameLayout of the same type as the root but a different object; views placed here sit
   * inside the root, not beside it.
   */
  @NonNull
  public final FrameLayout videoContainer;

  public ListItemEventPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView eventCover, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.eventCover = eventCover;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below only when
    // attachToParent is true and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_event_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventPlayerBinding bind(@NonNull View rootView) {
    int id;
    // event_cover is checked first, so a row missing both children reports event_cover.
    missingId: {
      id = R.id.event_cover;
      ImageView eventCover = ViewBindings.findChildViewById(rootView, id);
      if (eventCover == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ListItemEventPlayerBinding((FrameLayout) rootView, eventCover, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
