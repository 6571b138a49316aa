/*
 * Maps the fragment_leaderboard layout onto final fields: a CoordinatorLayout root with an app
 * bar, a banner container and image, a content column, a tab layout, a view pager and a warning
 * page. inflate builds the tree, and bind resolves seven children by ID. leaderboardRoot is taken
 * from the root itself rather than searched for, so getRoot and leaderboardRoot return the same
 * object. Any missing child aborts bind with a NullPointerException naming its ID, so every field
 * of a returned binding is non-null.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout bannerAppBarLayout;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout content;

  /**
   * Refers to the same CoordinatorLayout as rootView; bind assigns it from the root, not from a
   * child lookup.
   */
  @NonNull
  public final CoordinatorLayout leaderboardRoot;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentLeaderboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout bannerAppBarLayout, @NonNull ConstraintLayout bannerContainer,
      @NonNull ImageView bannerImage, @NonNull LinearLayout content,
      @NonNull CoordinatorLayout leaderboardRoot, @NonNull BoldSelectedTabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.bannerAppBarLayout = bannerAppBarLayout;
    this.bannerContainer = bannerContainer;
    this.bannerImage = bannerImage;
    this.content = content;
    this.leaderboardRoot = leaderboardRoot;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the layout params only; attachment is done separately below
    // and needs parent non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the ID that was not found; for
    // example, a layout without tab_layout fails after content is found and before view_pager and
    // warning_page are searched.
    missingId: {
      id = R.id.banner_app_bar_layout;
      AppBarLayout bannerAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerAppBarLayout == null) {
        break missingId;
      }

      id = R.id.banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so no ID is checked for it; the cast
      // throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout leaderboardRoot = (CoordinatorLayout) rootView;

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and rootView and leaderboardRoot are
      // passed as the same view.
      return new FragmentLeaderboardBinding((CoordinatorLayout) rootView, bannerAppBarLayout,
          bannerContainer, bannerImage, content, leaderboardRoot, tabLayout, viewPager, warningPage
          );
    }
    // Resolves the failing numeric ID to its resource name for the message, for instance a name
    // ending in id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
