/*
 * Binds the fragment_et_comment layout, whose RelativeLayout root holds a RecyclerView, a
 * SwipeRefreshLayout and a WarningPageView. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the three children by ID and throws, naming the first one it cannot
 * find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentEtCommentBinding implements ViewBinding {
  /**
   * This is the same object as contentFrame, because bind passes the root for both.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentEtCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself, which bind
    // expects. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_et_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentFrame is the root itself, cast rather than looked up, so it can never be reported
      // missing. A root that is not a RelativeLayout fails here with ClassCastException, before
      // any ID is checked.
      RelativeLayout contentFrame = (RelativeLayout) rootView;

      // Order matters for the error: if list is absent, id still holds R.id.list at the break, and
      // later views are never checked.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new FragmentEtCommentBinding((RelativeLayout) rootView, contentFrame, list,
          refreshLayout, warningPage);
    }
    // The message names the view that stopped the chain, resolved from the last ID assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
