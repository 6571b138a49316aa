/*
 * Builds the view binding for the fragment_video_player_body layout and holds each required child
 * in a final field. inflate creates the tree and then calls bind, which looks up the children in a
 * fixed order and throws on the first one that is absent, so a binding exists only when every
 * field is filled. The root RelativeLayout is exposed twice, as root and as videoRoot. The
 * subcategory_follow child is wrapped in its own nested binding instead of being held as a bare
 * view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.ProgramIntroView;

public final class FragmentVideoPlayerBodyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar fbLoginProgressBar;

  @NonNull
  public final ProgramIntroView introRoot;

  /**
   * Nested binding for the subcategory_follow child; its inner views are reached through it, not
   * through this class.
   */
  @NonNull
  public final LayoutSubcategoryFollowBinding subcategoryFollow;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  /**
   * The same object as root, since bind fills both from one cast of the root view.
   */
  @NonNull
  public final RelativeLayout videoRoot;

  @NonNull
  public final ViewPager viewpager;

  public FragmentVideoPlayerBodyBinding(@NonNull RelativeLayout root,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ProgressBar fbLoginProgressBar, @NonNull ProgramIntroView introRoot,
      @NonNull LayoutSubcategoryFollowBinding subcategoryFollow,
      @NonNull BoldSelectedTabLayout tabLayout, @NonNull RelativeLayout videoRoot,
      @NonNull ViewPager viewpager) {
    this.root = root;
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.fbLoginProgressBar = fbLoginProgressBar;
    this.introRoot = introRoot;
    this.subcategoryFollow = subcategoryFollow;
    this.tabLayout = tabLayout;
    this.videoRoot = videoRoot;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVideoPlayerBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from it; false
    // keeps the root detached, so the root itself comes back and attachment happens below.
    View root = inflater.inflate(R.layout.fragment_video_player_body, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBodyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups search beneath rootView, so the root's own id is never matched; the order decides
      // which id a failure reports when several are absent.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fb_login_progress_bar;
      ProgressBar fbLoginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.intro_root;
      ProgramIntroView introRoot = ViewBindings.findChildViewById(rootView, id);
      if (introRoot == null) {
        break missingId;
      }

      id = R.id.subcategory_follow;
      View subcategoryFollow = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryFollow == null) {
        break missingId;
      }
      // The nested bind runs at once, so anything it throws leaves this method before tab_layout
      // is checked.
      LayoutSubcategoryFollowBinding binding_subcategoryFollow = LayoutSubcategoryFollowBinding.bind(subcategoryFollow);

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is cast, and a root of another type throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout videoRoot = (RelativeLayout) rootView;

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentVideoPlayerBodyBinding((RelativeLayout) rootView, appbarLayout,
          coordinatorLayout, fbLoginProgressBar, introRoot, binding_subcategoryFollow, tabLayout,
          videoRoot, viewpager);
    }
    // For example, with viewpager absent the message ends in id/viewpager, since the resource name
    // has the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
