/*
 * Binds the main_video_tutorial layout: a CoordinatorLayout root with an app bar, an included
 * toolbar wrapped as an EtToolbarBinding, a RelativeLayout player container and an EtPlayerView.
 * bind looks the children up in order and uses the root as mainContent. It returns the holder only
 * once all four lookups succeed. The first absent id ends the search and is named in a
 * NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.module.player.ui.EtPlayerView;
import net.lantetix.phone.R;

public final class MainVideoTutorialBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final EtToolbarBinding etToolbar;

  /**
   * Set to the root view, not a child, so mainContent and rootView are one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final EtPlayerView playerView;

  public MainVideoTutorialBinding(CoordinatorLayout rootView,
      AppBarLayout etAppBarLayout, EtToolbarBinding etToolbar,
      CoordinatorLayout mainContent, RelativeLayout playerContainer,
      EtPlayerView playerView) {
    this.rootView = rootView;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.mainContent = mainContent;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added to parent separately, so the returned root is the
    // layout itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_video_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainVideoTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      // Example: if et_app_bar_layout is found but et_toolbar is not, id still equals
      // R.id.et_toolbar at the break. That name is reported, and the player views are never
      // checked.
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.player_container;
      RelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      // Typed as EtPlayerView, so the view under player_view must be one or the assignment fails
      // with ClassCastException.
      EtPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new MainVideoTutorialBinding((CoordinatorLayout) rootView, etAppBarLayout,
          binding_etToolbar, mainContent, playerContainer, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
