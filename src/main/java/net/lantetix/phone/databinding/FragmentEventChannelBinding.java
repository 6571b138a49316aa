/*
 * Binds the fragment_event_channel layout, whose ConstraintLayout root holds a list, progress bar,
 * refresh layout, warning page and a nested included layout. The inflate overloads inflate the
 * layout and delegate to bind. bind resolves the children by ID in a fixed order. The sub_tab_bar
 * child is wrapped in its own LayoutEventParticipantRankBinding rather than stored as a raw view.
 * Any missing child ends the chain with an exception naming its ID.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentEventChannelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pagerProgressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * This is a nested binding object, not a view. Its root is the view found under sub_tab_bar.
   */
  @NonNull
  public final LayoutEventParticipantRankBinding subTabBar;

  @NonNull
  public final WarningPageView warningPage;

  /**
   * pagerProgressBar comes before rootView here, unlike the field order. The call in bind passes
   * arguments in this same order, so reordering parameters means updating that call too.
   */
  public FragmentEventChannelBinding(@NonNull ProgressBar pagerProgressBar,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LayoutEventParticipantRankBinding subTabBar,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.pagerProgressBar = pagerProgressBar;
    this.refreshLayout = refreshLayout;
    this.subTabBar = subTabBar;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching lets inflate return the layout root for bind, while parent still shapes its
    // layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so whichever lookup breaks leaves its own ID behind for the
    // error message.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pager_progressBar;
      ProgressBar pagerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pagerProgressBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sub_tab_bar;
      // Fetched as a plain View because it is wrapped by its own binding class on the next step.
      View subTabBar = ViewBindings.findChildViewById(rootView, id);
      if (subTabBar == null) {
        break missingId;
      }
      // Delegating to LayoutEventParticipantRankBinding.bind means anything it throws propagates
      // before warning_page is checked, and not through the missing-ID message below.
      LayoutEventParticipantRankBinding binding_subTabBar = LayoutEventParticipantRankBinding.bind(subTabBar);

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all lookups succeed, so a
      // wrong root type fails with ClassCastException.
      return new FragmentEventChannelBinding(pagerProgressBar, (ConstraintLayout) rootView, list,
          refreshLayout, binding_subTabBar, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
