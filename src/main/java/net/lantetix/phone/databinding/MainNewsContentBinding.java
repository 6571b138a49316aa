/*
 * Binds the main_news_content layout, whose root must be a RelativeLayout. inflate creates the
 * tree from that resource and passes it to bind. bind resolves ten required children one by one
 * and stops at the first one that is absent. The toolbar is not kept as a view; it is wrapped in
 * its own EtToolbarBinding, so callers reach its contents through that second binding. bind calls
 * the constructor only when all ten lookups succeed; otherwise it throws with the resource name of
 * the first missing ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BubbleView;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.WebFooterBar;
import net.lantetix.phone.widget.viewpager.AppViewPager;

public final class MainNewsContentBinding implements ViewBinding {
  /**
   * Same object as relativeLayout; both come from the single root view passed to bind.
   */
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BubbleView commentBubbleView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * A nested binding over the included toolbar view, not the view itself.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final FrameLayout etViewContainer;

  @NonNull
  public final AppViewPager etViewPager;

  @NonNull
  public final WarningPageView etViewWarningPage;

  @NonNull
  public final RecyclerView moodList;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final WebFooterBar webFooterBar;

  /**
   * Stores each reference unchanged; bind checks them for null before it gets here.
   */
  public MainNewsContentBinding(RelativeLayout rootView,
      LinearLayout bottomLayout, BubbleView commentBubbleView,
      CoordinatorLayout coordinatorLayout, AppBarLayout etAppBarLayout,
      EtToolbarBinding etToolbar, FrameLayout etViewContainer,
      AppViewPager etViewPager, WarningPageView etViewWarningPage,
      RecyclerView moodList, RelativeLayout relativeLayout,
      WebFooterBar webFooterBar) {
    this.root = rootView;
    this.bottomLayout = bottomLayout;
    this.commentBubbleView = commentBubbleView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.etViewContainer = etViewContainer;
    this.etViewPager = etViewPager;
    this.etViewWarningPage = etViewWarningPage;
    this.moodList = moodList;
    this.relativeLayout = relativeLayout;
    this.webFooterBar = webFooterBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params during inflation; attaching is done
    // separately by addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewsContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so the catch path after the block knows
    // which one failed. If, say, mood_list is missing, id is R.id.mood_list at the break, the
    // message carries that name, and web_footer_bar is never looked up.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_bubble_view;
      BubbleView commentBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (commentBubbleView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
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
      // Runs only after the toolbar view has been found, so EtToolbarBinding.bind always gets a
      // non-null view; if it throws, the exception leaves this method before the later lookups.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.et_view_container;
      FrameLayout etViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etViewContainer == null) {
        break missingId;
      }

      id = R.id.et_view_pager;
      AppViewPager etViewPager = ViewBindings.findChildViewById(rootView, id);
      if (etViewPager == null) {
        break missingId;
      }

      id = R.id.et_view_warning_page;
      WarningPageView etViewWarningPage = ViewBindings.findChildViewById(rootView, id);
      if (etViewWarningPage == null) {
        break missingId;
      }

      id = R.id.mood_list;
      RecyclerView moodList = ViewBindings.findChildViewById(rootView, id);
      if (moodList == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is cast instead. A root that
      // is not a RelativeLayout throws ClassCastException here, after the first nine lookups have
      // passed.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.web_footer_bar;
      WebFooterBar webFooterBar = ViewBindings.findChildViewById(rootView, id);
      if (webFooterBar == null) {
        break missingId;
      }

      return new MainNewsContentBinding((RelativeLayout) rootView, bottomLayout,
          commentBubbleView, coordinatorLayout, etAppBarLayout, binding_etToolbar, etViewContainer,
          etViewPager, etViewWarningPage, moodList, relativeLayout, webFooterBar);
    }
    // getResourceName returns the full package, type and entry name of the ID, so the message
    // points to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
