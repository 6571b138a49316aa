/*
 * Gives typed access to the views of the main_cover_ad layout, so callers do not repeat id
 * lookups. Both inflate overloads build the view tree and hand it to bind. bind resolves each
 * required child by id in a fixed order and returns a binding, or it throws an exception naming
 * the first id it could not find. getRoot returns the top ConstraintLayout, which the caller
 * attaches or shows.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.EtAdImageView;
import net.lantetix.phone.widget.EtAdVideoView;

public final class MainCoverAdBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView adType;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout etAdViewContainer;

  @NonNull
  public final EtAdImageView etImageViewContainer;

  @NonNull
  public final EtAdVideoView etVideoViewContainer;

  /**
   * This is the same object as rootView. bind gets it by casting the root view, not by looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout root;

  public MainCoverAdBinding(@NonNull ConstraintLayout rootView, @NonNull BaseTextView adType,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout etAdViewContainer,
      @NonNull EtAdImageView etImageViewContainer, @NonNull EtAdVideoView etVideoViewContainer,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.adType = adType;
    this.closeButton = closeButton;
    this.etAdViewContainer = etAdViewContainer;
    this.etImageViewContainer = etImageViewContainer;
    this.etVideoViewContainer = etVideoViewContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCoverAdBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCoverAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards. The parent can still
    // supply layout params, and the inflated root, not the parent, stays the binding root. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main_cover_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCoverAdBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this labeled block and goes to the error path below, with id still
    // holding the id that failed. When several views are missing, the lookup order decides which
    // one is reported.
    missingId: {
      id = R.id.ad_type;
      BaseTextView adType = ViewBindings.findChildViewById(rootView, id);
      if (adType == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.et_ad_view_container;
      ConstraintLayout etAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etAdViewContainer == null) {
        break missingId;
      }

      id = R.id.et_image_view_container;
      EtAdImageView etImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etImageViewContainer == null) {
        break missingId;
      }

      id = R.id.et_video_view_container;
      EtAdVideoView etVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etVideoViewContainer == null) {
        break missingId;
      }

      // The root view carries the root id, so it is cast rather than searched for. A root that is
      // not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new MainCoverAdBinding((ConstraintLayout) rootView, adType, closeButton,
          etAdViewContainer, etImageViewContainer, etVideoViewContainer, root);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view, such as close_button, rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
