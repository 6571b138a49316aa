/*
 * Binds the main_text_tutorial layout: a CoordinatorLayout root with an app bar, a toolbar, a
 * progress container, an EtAdWebView, and an included progress view exposed as a nested
 * ProgressLoadingLargeBinding. bind resolves the children in a fixed order and reuses the root as
 * mainContent. It builds the holder only when every lookup succeeds, and the first id not found is
 * named in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EtAdWebView;

public final class MainTextTutorialBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar etToolbar;

  /**
   * Not looked up: bind assigns the root itself, so mainContent and rootView are the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Holds the nested binding wrapping the view under pager_progressBar, not that View itself.
   */
  @NonNull
  public final ProgressLoadingLargeBinding pagerProgressBar;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final EtAdWebView webview;

  public MainTextTutorialBinding(CoordinatorLayout rootView,
      AppBarLayout appbar, Toolbar etToolbar,
      CoordinatorLayout mainContent,
      ProgressLoadingLargeBinding pagerProgressBar,
      RelativeLayout progressContainer, EtAdWebView webview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.etToolbar = etToolbar;
    this.mainContent = mainContent;
    this.pagerProgressBar = pagerProgressBar;
    this.progressContainer = progressContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTextTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTextTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so bind receives the inflated layout, which is then added to parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_text_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTextTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }

      // There is no lookup for mainContent, so it can never be the reported missing id. The cast
      // fails with ClassCastException if the root is another type.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.pager_progressBar;
      View pagerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pagerProgressBar == null) {
        break missingId;
      }
      // The nested binding is made before progress_container and webview are checked, so its work
      // happens even when a later lookup then fails.
      ProgressLoadingLargeBinding binding_pagerProgressBar = ProgressLoadingLargeBinding.bind(pagerProgressBar);

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      EtAdWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new MainTextTutorialBinding((CoordinatorLayout) rootView, appbar, etToolbar,
          mainContent, binding_pagerProgressBar, progressContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
