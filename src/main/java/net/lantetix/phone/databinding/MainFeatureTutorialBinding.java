/*
 * Gives typed access to the views of the main_feature_tutorial layout: the app bar, toolbar,
 * tutorial list, warning page and an included progress layout. inflate builds the tree and bind
 * resolves each child in order. The progress view is wrapped in its own
 * ProgressLoadingLargeBinding as soon as it is found. A missing required view makes bind throw,
 * naming that view's id. The root CoordinatorLayout is also exposed as mainContent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class MainFeatureTutorialBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar etToolbar;

  /**
   * This is the same object as rootView, taken by casting the root.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * A nested binding wraps the included progress layout, so its inner views are reachable through
   * this field.
   */
  @NonNull
  public final ProgressLoadingLargeBinding progressContainer;

  @NonNull
  public final RecyclerView tutorialRecyclerView;

  @NonNull
  public final WarningPageView warningPage;

  public MainFeatureTutorialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Toolbar etToolbar,
      @NonNull CoordinatorLayout mainContent,
      @NonNull ProgressLoadingLargeBinding progressContainer,
      @NonNull RecyclerView tutorialRecyclerView, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.etToolbar = etToolbar;
    this.mainContent = mainContent;
    this.progressContainer = progressContainer;
    this.tutorialRecyclerView = tutorialRecyclerView;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFeatureTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFeatureTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.main_feature_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFeatureTutorialBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id set to the failing id. Later views are then never
    // searched.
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

      // The root is cast here instead of being looked up. A root of another type throws
      // ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.progress_container;
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // The included view is wrapped right away, before the remaining lookups run.
      ProgressLoadingLargeBinding binding_progressContainer = ProgressLoadingLargeBinding.bind(progressContainer);

      id = R.id.tutorial_recycler_view;
      RecyclerView tutorialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRecyclerView == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new MainFeatureTutorialBinding((CoordinatorLayout) rootView, appbar, etToolbar,
          mainContent, binding_progressContainer, tutorialRecyclerView, warningPage);
    }
    // The int id is turned into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
