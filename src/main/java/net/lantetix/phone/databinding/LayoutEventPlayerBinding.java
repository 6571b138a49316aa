/*
 * Attaches a player layout to a given container and exposes its cover image, video texture view
 * and progress bar. inflate adds the layout's views directly to parent and binds from parent, so
 * the container becomes the root. bind can also be used on any view that already holds these three
 * children.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.player.ui.VideoTextureView;
import net.lantetix.phone.R;

public final class LayoutEventPlayerBinding implements ViewBinding {

  @NonNull
  public final ImageView cover;

  @NonNull
  public final VideoTextureView displayView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the container given to inflate, or the view passed to bind; getRoot returns this same
   * reference.
   */
  public final View rootView;

  public LayoutEventPlayerBinding(
      @NonNull View rootView,
      @NonNull ImageView cover,
      @NonNull VideoTextureView displayView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cover = cover;
    this.displayView = displayView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull mark is not enforced at run time, so a null parent is rejected here before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the views to it. The return value
    // is dropped, since bind searches from parent.
    inflater.inflate(R.layout.layout_event_player, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEventPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cover, display_view, progress_bar. The first missing one ends the block, and id
    // then names it in the message.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.display_view;
      VideoTextureView displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so any container type works and no cast can fail here.
      return new LayoutEventPlayerBinding(rootView, cover, displayView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
