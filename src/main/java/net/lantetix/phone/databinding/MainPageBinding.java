/*
 * Binds the main_page layout, a CoordinatorLayout screen with a bubble, a content frame, a warning
 * page, an app bar and a bottom shortcut bar with its shadow. inflate creates the view tree and
 * defers to bind. bind checks each required child in turn and returns a filled binding or throws,
 * naming the first ID it could not find.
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

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BubbleView;
import net.lantetix.phone.widget.WarningPageView;

public final class MainPageBinding implements ViewBinding {
  /**
   * The same object is also exposed as contentRoot, because bind fills both from the root.
   */
  public final CoordinatorLayout rootView;

  @NonNull
  public final BubbleView bubbleView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final WarningPageView contentWarningPage;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final AHBottomNavigation shortcutBar;

  /**
   * Typed only as View, since bind looks it up without a narrower class.
   */
  @NonNull
  public final View shortcutShadow;

  public MainPageBinding(@NonNull CoordinatorLayout rootView, @NonNull BubbleView bubbleView,
      @NonNull RelativeLayout contentFrame, @NonNull CoordinatorLayout contentRoot,
      @NonNull WarningPageView contentWarningPage, @NonNull AppBarLayout etAppBarLayout,
      @NonNull AHBottomNavigation shortcutBar, @NonNull View shortcutShadow) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.contentWarningPage = contentWarningPage;
    this.etAppBarLayout = etAppBarLayout;
    this.shortcutBar = shortcutBar;
    this.shortcutShadow = shortcutShadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand rather than by the inflater, so a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup returned null. The code after the block then reads
    // id to report which one.
    missingId: {
      id = R.id.bubble_view;
      BubbleView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so nothing can be missing here; a root of
      // another type throws ClassCastException.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.content_warning_page;
      WarningPageView contentWarningPage = ViewBindings.findChildViewById(rootView, id);
      if (contentWarningPage == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.shortcut_bar;
      AHBottomNavigation shortcutBar = ViewBindings.findChildViewById(rootView, id);
      if (shortcutBar == null) {
        break missingId;
      }

      id = R.id.shortcut_shadow;
      View shortcutShadow = ViewBindings.findChildViewById(rootView, id);
      if (shortcutShadow == null) {
        break missingId;
      }

      return new MainPageBinding((CoordinatorLayout) rootView, bubbleView, contentFrame,
          contentRoot, contentWarningPage, etAppBarLayout, shortcutBar, shortcutShadow);
    }
    // Reached only through a break, so id is the last ID tried, e.g. R.id.shortcut_bar if every
    // earlier view was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
