/*
 * Binds the fragment_event_rank_list layout, whose ConstraintLayout root holds a list, progress
 * bar, refresh layout, warning page and an included participant-rank layout. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the children by ID in a fixed order,
 * and the included view is wrapped in its own LayoutEventParticipantRankBinding as soon as it is
 * found. The first missing view ends the chain with an exception naming its ID.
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

public final class FragmentEventRankListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pagerProgressBar;

  /**
   * This is a nested binding, not a view. Its root is the view found under
   * participant_rank_layout.
   */
  @NonNull
  public final LayoutEventParticipantRankBinding participantRankLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  /**
   * pagerProgressBar comes first and rootView second, an order that differs from the fields. The
   * call in bind matches this order, so both must change together.
   */
  public FragmentEventRankListBinding(@NonNull ProgressBar pagerProgressBar,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LayoutEventParticipantRankBinding participantRankLayout,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.pagerProgressBar = pagerProgressBar;
    this.participantRankLayout = participantRankLayout;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_event_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventRankListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so the break always reports the view that failed.
    // For example, if participant_rank_layout and warning_page are both absent, the message names
    // participant_rank_layout.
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

      id = R.id.participant_rank_layout;
      // Fetched as a plain View because the nested binding on the next step provides typed access
      // to it.
      View participantRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (participantRankLayout == null) {
        break missingId;
      }
      // This nested bind runs before refresh_layout and warning_page are looked up. An exception
      // from it propagates out directly and is not reported as a missing ID.
      LayoutEventParticipantRankBinding binding_participantRankLayout = LayoutEventParticipantRankBinding.bind(participantRankLayout);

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

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a wrong root
      // type surfaces as ClassCastException here.
      return new FragmentEventRankListBinding(pagerProgressBar, (ConstraintLayout) rootView, list,
          refreshLayout, binding_participantRankLayout, warningPage);
    }
    // Converts the ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
