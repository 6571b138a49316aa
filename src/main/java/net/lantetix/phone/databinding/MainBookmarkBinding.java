/*
 * Binds the main_bookmark layout, a CoordinatorLayout root with an app bar, an included toolbar, a
 * tab layout and a view pager. Callers reach bind either from the inflate overloads or with a
 * ready root. bind resolves each child by id, wraps the toolbar view in its own EtToolbarBinding
 * and passes everything to the constructor. The root is exposed both as rootView and as
 * mainContent, and a missing child ends binding with a NullPointerException carrying its resource
 * name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.viewpager.AppViewPager;

public final class MainBookmarkBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final EtToolbarBinding etToolbar;

  /**
   * Same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final AppViewPager viewpager;

  public MainBookmarkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout etAppBarLayout, @NonNull EtToolbarBinding etToolbar,
      @NonNull CoordinatorLayout mainContent, @NonNull BoldSelectedTabLayout tabLayout,
      @NonNull AppViewPager viewpager) {
    this.rootView = rootView;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.mainContent = mainContent;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate hands back the layout root for bind; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.main_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBookmarkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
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
      // The toolbar view is bound into its own binding right after its null check, before the tab
      // layout and pager are looked up.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      // Cast after the app bar and toolbar lookups, so a missing one of those is reported before a
      // wrong root type would throw ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      AppViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new MainBookmarkBinding((CoordinatorLayout) rootView, etAppBarLayout,
          binding_etToolbar, mainContent, tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
