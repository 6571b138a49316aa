/*
 * Holds typed references to the views of the activity_comment layout so callers reach them without
 * repeated lookups. The inflate overloads build the view tree from that layout and hand its root
 * to bind. bind looks up ten required child views by ID in a fixed order and wraps the mood
 * ranking view in its own binding. It then returns a populated instance, or throws naming the
 * first ID it could not find. The fields are final, and getRoot returns the top-level
 * LinearLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;
import net.lantetix.phone.widget.EnterCommentView;

public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BoldSelectedTabLayout commentTabBar;

  @NonNull
  public final View commentTabBottomDivider;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final RelativeLayout enterCommentContainer;

  @NonNull
  public final EnterCommentView enterCommentView;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LayoutMoodRankingBoardBinding moodRankingView;

  @NonNull
  public final View topDivider;

  public ActivityCommentBinding(@NonNull LinearLayout rootView,
      @NonNull BoldSelectedTabLayout commentTabBar, @NonNull View commentTabBottomDivider,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout contentRoot,
      @NonNull RelativeLayout enterCommentContainer, @NonNull EnterCommentView enterCommentView,
      @NonNull AppBarLayout etAppBarLayout, @NonNull Button loginBtn,
      @NonNull LayoutMoodRankingBoardBinding moodRankingView, @NonNull View topDivider) {
    this.rootView = rootView;
    this.commentTabBar = commentTabBar;
    this.commentTabBottomDivider = commentTabBottomDivider;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.enterCommentContainer = enterCommentContainer;
    this.enterCommentView = enterCommentView;
    this.etAppBarLayout = etAppBarLayout;
    this.loginBtn = loginBtn;
    this.moodRankingView = moodRankingView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the ID
    // just searched, so reaching the return means every required view was found. Lookups run in
    // this order: if both comment_tab_bar and top_divider are absent, the exception names
    // comment_tab_bar.
    missingId: {
      id = R.id.comment_tab_bar;
      BoldSelectedTabLayout commentTabBar = ViewBindings.findChildViewById(rootView, id);
      if (commentTabBar == null) {
        break missingId;
      }

      id = R.id.comment_tab_bottom_divider;
      View commentTabBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentTabBottomDivider == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_root;
      CoordinatorLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.enter_comment_container;
      RelativeLayout enterCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterCommentContainer == null) {
        break missingId;
      }

      id = R.id.enter_comment_view;
      EnterCommentView enterCommentView = ViewBindings.findChildViewById(rootView, id);
      if (enterCommentView == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.mood_ranking_view;
      View moodRankingView = ViewBindings.findChildViewById(rootView, id);
      if (moodRankingView == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a real view; any
      // exception it throws passes straight out of this method without the missing-ID message.
      LayoutMoodRankingBoardBinding binding_moodRankingView = LayoutMoodRankingBoardBinding.bind(moodRankingView);

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // with ClassCastException even when every child was found.
      return new ActivityCommentBinding((LinearLayout) rootView, commentTabBar,
          commentTabBottomDivider, contentFrame, contentRoot, enterCommentContainer,
          enterCommentView, etAppBarLayout, loginBtn, binding_moodRankingView, topDivider);
    }
    // Turns the numeric ID into its full resource name in package:id/name form, such as one ending
    // in id/login_btn, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
