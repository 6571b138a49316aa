/*
 * Binds the main_news_content_single layout, a RelativeLayout-rooted screen with a toolbar, app
 * bar, footer, mood list and a single content frame. bind walks the required IDs in alphabetical
 * order and fails on the first one it cannot find. The toolbar view is turned into an
 * EtToolbarBinding before the next lookup. The holder is built only after every check has passed.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.lantetix.phone.widget.WebFooterBar;

public final class MainNewsContentSingleBinding implements ViewBinding {
  /**
   * Same object as the relativeLayout field; getRoot hands it out.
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

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView moodList;

  @NonNull
  public final RelativeLayout newsContentSingleFrame;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final WebFooterBar webFooterBar;

  /**
   * Assigns fields in parameter order. A call made outside bind gets no null or type checks.
   */
  public MainNewsContentSingleBinding(RelativeLayout rootView,
      LinearLayout bottomLayout, BubbleView commentBubbleView,
      CoordinatorLayout coordinatorLayout, AppBarLayout etAppBarLayout,
      EtToolbarBinding etToolbar, RecyclerView moodList,
      RelativeLayout newsContentSingleFrame, RelativeLayout relativeLayout,
      WebFooterBar webFooterBar) {
    this.root = rootView;
    this.bottomLayout = bottomLayout;
    this.commentBubbleView = commentBubbleView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.moodList = moodList;
    this.newsContentSingleFrame = newsContentSingleFrame;
    this.relativeLayout = relativeLayout;
    this.webFooterBar = webFooterBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainNewsContentSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewsContentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; when attachToParent is true, addView
    // attaches the view and so needs a non-null parent.
    View root = inflater.inflate(R.layout.main_news_content_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewsContentSingleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared failure exit. Since id is set before each
    // search, a break leaves it on the failing ID; e.g. a layout without news_content_single_frame
    // stops there and web_footer_bar is not searched.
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
      // The nested binding is created as soon as its view is found, so the toolbar's own children
      // are resolved before mood_list is checked.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.mood_list;
      RecyclerView moodList = ViewBindings.findChildViewById(rootView, id);
      if (moodList == null) {
        break missingId;
      }

      id = R.id.news_content_single_frame;
      RelativeLayout newsContentSingleFrame = ViewBindings.findChildViewById(rootView, id);
      if (newsContentSingleFrame == null) {
        break missingId;
      }

      // The root is cast here because findChildViewById only searches its descendants. A root of
      // the wrong class raises ClassCastException once the seven earlier lookups succeed.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.web_footer_bar;
      WebFooterBar webFooterBar = ViewBindings.findChildViewById(rootView, id);
      if (webFooterBar == null) {
        break missingId;
      }

      return new MainNewsContentSingleBinding((RelativeLayout) rootView, bottomLayout,
          commentBubbleView, coordinatorLayout, etAppBarLayout, binding_etToolbar, moodList,
          newsContentSingleFrame, relativeLayout, webFooterBar);
    }
    // Reached only through a break, so id is always an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
