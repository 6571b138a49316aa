/*
 * Binds the main_collapsingtoolbar layout, a CoordinatorLayout root holding a collapsing toolbar,
 * an app bar and a FrameLayout for fragment content. The inflate overloads inflate detached,
 * optionally add the root to a parent and then call bind. bind looks up the three children by id,
 * reuses the root as mainContent, and builds the object. A child missing from the layout ends
 * binding with a NullPointerException naming its id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lantetix.phone.R;

public final class MainCollapsingtoolbarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Its layout id is exactly fragmentContainer, so renaming that id in the layout also requires
   * changing the lookup in bind.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CoordinatorLayout mainContent;

  public MainCollapsingtoolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout etAppBarLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.etAppBarLayout = etAppBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCollapsingtoolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCollapsingtoolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the root passed to bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_collapsingtoolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCollapsingtoolbarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so a break leaves the id of the missing child for the message.
    missingId: {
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

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root cast comes last, after all lookups succeed, so a wrong root type shows as
      // ClassCastException only when every child is present.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new MainCollapsingtoolbarBinding((CoordinatorLayout) rootView, collapsingToolbar,
          etAppBarLayout, fragmentContainer, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
