/*
 * Binds the channel screen layout, whose root is a NestedCoordinatorLayout, to typed references
 * for its fifteen required children: animations, the app bar, the intro image and containers, the
 * list, tabs, text views and a warning page. inflate builds the tree from
 * R.layout.fragment_cevent_channel and calls bind, which resolves each child by id in declaration
 * order and passes the set to the constructor. The fields are final, so one instance stays tied to
 * the tree it was built from, and each inflate yields a fresh instance. If any child is absent,
 * bind throws instead of returning, so a binding it returns needs no null checks on its fields.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.NestedCoordinatorLayout;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentCeventChannelBinding implements ViewBinding {
  @NonNull
  public final NestedCoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animViewArrow;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final IndicatorImage imgIntro;

  @NonNull
  public final ConstraintLayout introContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final View moreTouchView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView subchannelLoading;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final FontScaleTextView tvDesc;

  @NonNull
  public final FontScaleTextView tvMore;

  @NonNull
  public final FontScaleTextView tvSubtitle;

  @NonNull
  public final FontScaleTextView tvTitle;

  @NonNull
  public final WarningPageView warningPageView;

  /**
   * bind is the usual caller. Calling this directly skips the id lookups, so the views passed must
   * come from the same inflated tree for getRoot and the fields to agree.
   */
  public FragmentCeventChannelBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull LottieAnimationView animViewArrow, @NonNull AppBarLayout appbarLayout,
      @NonNull IndicatorImage imgIntro, @NonNull ConstraintLayout introContainer,
      @NonNull RecyclerView list, @NonNull ConstraintLayout mainContainer,
      @NonNull View moreTouchView, @NonNull ProgressBar progressBar,
      @NonNull LottieAnimationView subchannelLoading, @NonNull BoldSelectedTabLayout tabLayout,
      @NonNull FontScaleTextView tvDesc, @NonNull FontScaleTextView tvMore,
      @NonNull FontScaleTextView tvSubtitle, @NonNull FontScaleTextView tvTitle,
      @NonNull WarningPageView warningPageView) {
    this.rootView = rootView;
    this.animViewArrow = animViewArrow;
    this.appbarLayout = appbarLayout;
    this.imgIntro = imgIntro;
    this.introContainer = introContainer;
    this.list = list;
    this.mainContainer = mainContainer;
    this.moreTouchView = moreTouchView;
    this.progressBar = progressBar;
    this.subchannelLoading = subchannelLoading;
    this.tabLayout = tabLayout;
    this.tvDesc = tvDesc;
    this.tvMore = tvMore;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.warningPageView = warningPageView;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCeventChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCeventChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params for it
    // without attaching. addView below attaches only when requested and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_cevent_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCeventChannelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every lookup assigns id first and breaks out on null, so leaving this block means id holds
    // the first missing view. If the layout lacked tv_more, the search would stop after tv_desc,
    // the exception would name tv_more, and tv_subtitle onward would never be searched.
    missingId: {
      id = R.id.anim_view_arrow;
      // Lookups search only the descendants of rootView and return null when no view carries the
      // id.
      LottieAnimationView animViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (animViewArrow == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.img_intro;
      IndicatorImage imgIntro = ViewBindings.findChildViewById(rootView, id);
      if (imgIntro == null) {
        break missingId;
      }

      id = R.id.intro_container;
      ConstraintLayout introContainer = ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.more_touch_view;
      View moreTouchView = ViewBindings.findChildViewById(rootView, id);
      if (moreTouchView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subchannel_loading;
      LottieAnimationView subchannelLoading = ViewBindings.findChildViewById(rootView, id);
      if (subchannelLoading == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      FontScaleTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_more;
      FontScaleTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      FontScaleTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontScaleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.warning_page_view;
      WarningPageView warningPageView = ViewBindings.findChildViewById(rootView, id);
      if (warningPageView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the root itself is cast rather than
      // looked up.
      return new FragmentCeventChannelBinding((NestedCoordinatorLayout) rootView, animViewArrow,
          appbarLayout, imgIntro, introContainer, list, mainContainer, moreTouchView, progressBar,
          subchannelLoading, tabLayout, tvDesc, tvMore, tvSubtitle, tvTitle, warningPageView);
    }
    // The resource name gives the message a readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
