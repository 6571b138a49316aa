/*
 * Binds the main_favorite_channels layout, a LinearLayout holding a content frame and an included
 * toolbar. inflate builds the tree and bind looks up both children. The toolbar is wrapped in its
 * own EtToolbarBinding, so its inner views are reached through that nested object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MainFavoriteChannelsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * This is a nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  public MainFavoriteChannelsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull EtToolbarBinding etToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoriteChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoriteChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only when asked. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.main_favorite_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoriteChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // The toolbar is first found as a plain View. It is then passed to EtToolbarBinding.bind,
      // which resolves the views inside the included layout.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new MainFavoriteChannelsBinding((LinearLayout) rootView, content, binding_etToolbar);
    }
    // This is reached only when content or et_toolbar is missing; the message carries the failing
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
