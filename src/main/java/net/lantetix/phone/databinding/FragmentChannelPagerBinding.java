/*
 * Binds the channel pager layout, rooted in a ConstraintLayout, to typed references for eleven
 * required children, among them a MotionLayout, a ViewPager, a header group, a marquee list and a
 * warning page. inflate builds the tree from R.layout.fragment_channel_pager and calls bind. bind
 * resolves each child by id in a fixed order and passes them, with the cast root, to the
 * constructor. All fields are final and set once, so the binding mirrors one inflated tree for as
 * long as it is held. The first absent child aborts bind with an exception, so bind never returns
 * an instance with a null view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ChSubscriptionView;
import net.lantetix.phone.widget.FlowBar;
import net.lantetix.phone.widget.HeaderGroupView;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView;

public final class FragmentChannelPagerBinding implements ViewBinding {
  /**
   * Same object as getRoot. bind casts to this type, so the layout's root element must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MotionLayout categoryMotionContainer;

  @NonNull
  public final ChSubscriptionView etTabSettings;

  @NonNull
  public final ViewPager etViewPager;

  @NonNull
  public final HeaderGroupView headerContainer;

  @NonNull
  public final CoordinatorLayout indexTabContent;

  @NonNull
  public final RelativeLayout naviContainer;

  @NonNull
  public final FrameLayout realTimeContainer;

  @NonNull
  public final MarqueeRecyclerView realTimeText;

  @NonNull
  public final FlowBar shortcutCategoryView;

  @NonNull
  public final RecyclerView subscriptionView;

  @NonNull
  public final WarningPageView warningPage;

  /**
   * Copies the references without checks; bind is the path that ensures each one is non-null and
   * found under the root.
   */
  public FragmentChannelPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MotionLayout categoryMotionContainer, @NonNull ChSubscriptionView etTabSettings,
      @NonNull ViewPager etViewPager, @NonNull HeaderGroupView headerContainer,
      @NonNull CoordinatorLayout indexTabContent, @NonNull RelativeLayout naviContainer,
      @NonNull FrameLayout realTimeContainer, @NonNull MarqueeRecyclerView realTimeText,
      @NonNull FlowBar shortcutCategoryView, @NonNull RecyclerView subscriptionView,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.categoryMotionContainer = categoryMotionContainer;
    this.etTabSettings = etTabSettings;
    this.etViewPager = etViewPager;
    this.headerContainer = headerContainer;
    this.indexTabContent = indexTabContent;
    this.naviContainer = naviContainer;
    this.realTimeContainer = realTimeContainer;
    this.realTimeText = realTimeText;
    this.shortcutCategoryView = shortcutCategoryView;
    this.subscriptionView = subscriptionView;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and its XML layout params have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params suited to that parent without
    // attaching it. The attach step below then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each id is set before its lookup, and a null breaks out of the labelled block, so after it
    // id holds the first view that was not found. With real_time_container absent, the six earlier
    // lookups succeed, the four later ones are skipped, and the message names real_time_container.
    missingId: {
      id = R.id.category_motion_container;
      // findChildViewById looks among rootView's descendants and returns null, not an exception,
      // when the id is absent.
      MotionLayout categoryMotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryMotionContainer == null) {
        break missingId;
      }

      id = R.id.et_tab_settings;
      ChSubscriptionView etTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (etTabSettings == null) {
        break missingId;
      }

      id = R.id.et_view_pager;
      ViewPager etViewPager = ViewBindings.findChildViewById(rootView, id);
      if (etViewPager == null) {
        break missingId;
      }

      id = R.id.header_container;
      HeaderGroupView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.index_tab_content;
      CoordinatorLayout indexTabContent = ViewBindings.findChildViewById(rootView, id);
      if (indexTabContent == null) {
        break missingId;
      }

      id = R.id.navi_container;
      RelativeLayout naviContainer = ViewBindings.findChildViewById(rootView, id);
      if (naviContainer == null) {
        break missingId;
      }

      id = R.id.real_time_container;
      FrameLayout realTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (realTimeContainer == null) {
        break missingId;
      }

      id = R.id.real_time_text;
      MarqueeRecyclerView realTimeText = ViewBindings.findChildViewById(rootView, id);
      if (realTimeText == null) {
        break missingId;
      }

      id = R.id.shortcut_category_view;
      FlowBar shortcutCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCategoryView == null) {
        break missingId;
      }

      id = R.id.subscription_view;
      RecyclerView subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new FragmentChannelPagerBinding((ConstraintLayout) rootView, categoryMotionContainer,
          etTabSettings, etViewPager, headerContainer, indexTabContent, naviContainer,
          realTimeContainer, realTimeText, shortcutCategoryView, subscriptionView, warningPage);
    }
    // The full resource name lets the failure message identify the view by name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
