/*
 * Gives typed access to a RelativeLayout root and four views beneath it: a RecyclerView, a
 * FrameLayout, an EtSwipeRefreshLayout and a WarningPageView. Both inflate overloads build the
 * tree and pass the root to bind. bind finds the four children by id in that order and returns a
 * binding only when every one exists. Otherwise it throws with the name of the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout;

public final class FragmentVideoNewsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout mainViewContainer;

  /**
   * Typed as EtSwipeRefreshLayout, so a view of another class under refresh_layout makes bind fail
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentVideoNewsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull FrameLayout mainViewContainer, @NonNull EtSwipeRefreshLayout refreshLayout,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.mainViewContainer = mainViewContainer;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so the returned view is the layout root.
    // Attaching is done by hand below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_video_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoNewsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the most recent lookup, so a break leaves it pointing at the child that returned
    // null.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.main_view_container;
      FrameLayout mainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      EtSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout; the four children were
      // already checked non-null above.
      return new FragmentVideoNewsBinding((RelativeLayout) rootView, list, mainViewContainer,
          refreshLayout, warningPage);
    }
    // A failed lookup of main_view_container, for instance, reports that entry and skips
    // refresh_layout and warning_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
