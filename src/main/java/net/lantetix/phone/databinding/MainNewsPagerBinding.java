/*
 * Wraps the main_news_pager layout so callers reach its views through typed final fields instead
 * of repeated lookups. Both inflate overloads create the layout and pass the new root to bind.
 * bind finds each required child by ID, wraps the included toolbar in its own binding and hands
 * everything to the constructor. A binding is returned only when every view was found; otherwise
 * bind throws.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.lantetix.phone.widget.EtWebPager;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.WebFooterBar;

public final class MainNewsPagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; relativeLayout holds this same object, because bind fills both
   * from rootView.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final BubbleView commentBubbleView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Nested binding built from the view with ID et_toolbar, so the toolbar's inner views are
   * reached through it.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final WarningPageView etViewWarningPage;

  @NonNull
  public final EtWebPager list;

  @NonNull
  public final RecyclerView moodList;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final WebFooterBar webFooterBar;

  public MainNewsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull BubbleView commentBubbleView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppBarLayout etAppBarLayout, @NonNull EtToolbarBinding etToolbar,
      @NonNull WarningPageView etViewWarningPage, @NonNull EtWebPager list,
      @NonNull RecyclerView moodList, @NonNull RelativeLayout relativeLayout,
      @NonNull WebFooterBar webFooterBar) {
    this.rootView = rootView;
    this.commentBubbleView = commentBubbleView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.etViewWarningPage = etViewWarningPage;
    this.list = list;
    this.moodList = moodList;
    this.relativeLayout = relativeLayout;
    this.webFooterBar = webFooterBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the call returns the layout's own root and parent only
    // supplies layout params. The root is attached by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_news_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewsPagerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Lookups run in field order and the first null leaves the block. Only that view is reported:
    // with coordinator_layout absent, the message names it even if later views are missing too.
    missingId: {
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
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.et_view_warning_page;
      WarningPageView etViewWarningPage = ViewBindings.findChildViewById(rootView, id);
      if (etViewWarningPage == null) {
        break missingId;
      }

      id = R.id.list;
      EtWebPager list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mood_list;
      RecyclerView moodList = ViewBindings.findChildViewById(rootView, id);
      if (moodList == null) {
        break missingId;
      }

      // No lookup happens here, because this field is the root itself. A root that is not a
      // RelativeLayout fails with a ClassCastException, not the missing-ID error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.web_footer_bar;
      WebFooterBar webFooterBar = ViewBindings.findChildViewById(rootView, id);
      if (webFooterBar == null) {
        break missingId;
      }

      return new MainNewsPagerBinding((RelativeLayout) rootView, commentBubbleView,
          coordinatorLayout, etAppBarLayout, binding_etToolbar, etViewWarningPage, list, moodList,
          relativeLayout, webFooterBar);
    }
    // Converts the numeric ID to its full resource name (package:type/entry) for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
