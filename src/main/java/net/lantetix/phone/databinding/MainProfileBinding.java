/*
 * Binds the main_profile layout: a collapsing header with an avatar, backdrop and status image, a
 * member page, a progress bar and a bottom button inside its wrapper. Both inflate overloads
 * create the view tree and pass its root to bind. bind resolves the eleven child views in field
 * order, builds a nested binding for the included toolbar and fills the constructor. If any lookup
 * fails, it throws an exception naming the first missing ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class MainProfileBinding implements ViewBinding {
  /**
   * The same CoordinatorLayout is stored again in root, because bind fills both from rootView.
   */
  public final CoordinatorLayout rootView;

  @NonNull
  public final CircleImageViewSwitcher avatarImg;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final FrameLayout bottomButtonWrapper;

  @NonNull
  public final ConstraintLayout collapsingImageContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Binding for the included toolbar, built from the view found under the et_toolbar ID.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RelativeLayout memberPage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled by casting the root passed to bind, not by an ID lookup, so it always equals rootView.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ImageView statusView;

  public MainProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircleImageViewSwitcher avatarImg, @NonNull ImageView backdrop,
      @NonNull Button bottomButton, @NonNull FrameLayout bottomButtonWrapper,
      @NonNull ConstraintLayout collapsingImageContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout etAppBarLayout,
      @NonNull EtToolbarBinding etToolbar, @NonNull RelativeLayout memberPage,
      @NonNull ProgressBar progressBar, @NonNull CoordinatorLayout root,
      @NonNull ImageView statusView) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.backdrop = backdrop;
    this.bottomButton = bottomButton;
    this.bottomButtonWrapper = bottomButtonWrapper;
    this.collapsingImageContainer = collapsingImageContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.memberPage = memberPage;
    this.progressBar = progressBar;
    this.root = root;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before the lookup and breaks on null. The ID left in id is always
    // the first one that failed: with backdrop missing, the error names backdrop even if later
    // views are missing as well.
    missingId: {
      id = R.id.avatar_img;
      CircleImageViewSwitcher avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_button_wrapper;
      FrameLayout bottomButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonWrapper == null) {
        break missingId;
      }

      id = R.id.collapsing_image_container;
      ConstraintLayout collapsingImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsingImageContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, before member_page and the later views are
      // checked.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.member_page;
      RelativeLayout memberPage = ViewBindings.findChildViewById(rootView, id);
      if (memberPage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast instead of a lookup, so a root of another type throws ClassCastException here instead
      // of the missing-ID error.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.status_view;
      ImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Both rootView and root receive the same cast object.
      return new MainProfileBinding((CoordinatorLayout) rootView, avatarImg, backdrop, bottomButton,
          bottomButtonWrapper, collapsingImageContainer, collapsingToolbar, etAppBarLayout,
          binding_etToolbar, memberPage, progressBar, root, statusView);
    }
    // Resource names read as package:type/entry, which is clearer in the message than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
