/*
 * Binds the main_event_player layout, whose views are inflated straight into a container given by
 * the caller. That container then becomes the binding root. inflate attaches the views to the
 * parent first, and bind then finds the close button and the video view among the parent's
 * children.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.EventVideoView;

public final class MainEventPlayerBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EventVideoView eventVideoView;

  public MainEventPlayerBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull EventVideoView eventVideoView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.eventVideoView = eventVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEventPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are added directly to it. A null parent fails at
    // once, with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Because bind then receives
    // parent, getRoot returns the caller's container rather than a new view.
    inflater.inflate(R.layout.main_event_player, parent);
    return bind(parent);
  }

  @NonNull
  public static MainEventPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.event_video_view;
      EventVideoView eventVideoView = ViewBindings.findChildViewById(rootView, id);
      if (eventVideoView == null) {
        break missingId;
      }

      return new MainEventPlayerBinding(rootView, closeButton, eventVideoView);
    }
    // The error names whichever of the two ids was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
