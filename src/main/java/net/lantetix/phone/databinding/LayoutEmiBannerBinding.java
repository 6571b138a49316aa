/*
 * Gives typed access to a banner layout whose root LinearLayout also serves as the banner
 * container and holds an image child. inflate produces the root, and bind casts it and looks up
 * the image by id, throwing if the image is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class LayoutEmiBannerBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets both from the root view.
   */
  @NonNull
  public final LinearLayout emiBannerContainer;

  @NonNull
  public final ImageView emiBannerImage;

  public LayoutEmiBannerBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout emiBannerContainer,
      @NonNull ImageView emiBannerImage) {
    this.rootView = rootView;
    this.emiBannerContainer = emiBannerContainer;
    this.emiBannerImage = emiBannerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmiBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmiBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding the root to it is left to
    // attachToParent.
    View root = inflater.inflate(R.layout.layout_emi_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmiBannerBinding bind(@NonNull View rootView) {
    // The root layout is also the banner container.
    LinearLayout emiBannerContainer = (LinearLayout) rootView;

    // The container is taken by casting rather than by id lookup, because findChildViewById
    // searches only below the root and never matches the root itself. A root that is not a
    // LinearLayout throws ClassCastException before the image lookup.
    int id;
    missingId: {
      id = R.id.emi_banner_image;
      // emi_banner_image is the only required child, so any thrown message names it.
      ImageView emiBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (emiBannerImage == null) {
        break missingId;
      }

      return new LayoutEmiBannerBinding((LinearLayout) rootView, emiBannerContainer,
          emiBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
