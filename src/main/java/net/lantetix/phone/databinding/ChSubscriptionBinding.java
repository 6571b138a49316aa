/*
 * Binds a ConstraintLayout holding a header text, a mode button, a recycler list and a barrier.
 * The inflate overloads funnel into bind, which resolves the four children in order and returns
 * one holder, or throws a NullPointerException naming the first missing id. The header text type,
 * BaseTextView, comes from a separate utilities package, so that widget must be present for the
 * layout to inflate and bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ChSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as BaseTextView, so the layout must declare that widget under this id or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final BaseTextView chSubscriptionHeaderText;

  @NonNull
  public final Button chSubscriptionModeButton;

  @NonNull
  public final RecyclerView chSubscriptionRecyclerview;

  /**
   * The barrier is a layout helper but still a view with an id, so a layout without it cannot be
   * bound.
   */
  @NonNull
  public final Barrier headerBarrier;

  public ChSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView chSubscriptionHeaderText,
      @NonNull Button chSubscriptionModeButton, @NonNull RecyclerView chSubscriptionRecyclerview,
      @NonNull Barrier headerBarrier) {
    this.rootView = rootView;
    this.chSubscriptionHeaderText = chSubscriptionHeaderText;
    this.chSubscriptionModeButton = chSubscriptionModeButton;
    this.chSubscriptionRecyclerview = chSubscriptionRecyclerview;
    this.headerBarrier = headerBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true, it is added by hand and
    // must not be null.
    View root = inflater.inflate(R.layout.ch_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChSubscriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run header text, mode button, recycler list, then barrier, and the first one
      // missing is the only one reported.
      id = R.id.ch_subscription_header_text;
      BaseTextView chSubscriptionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (chSubscriptionHeaderText == null) {
        break missingId;
      }

      id = R.id.ch_subscription_mode_button;
      Button chSubscriptionModeButton = ViewBindings.findChildViewById(rootView, id);
      if (chSubscriptionModeButton == null) {
        break missingId;
      }

      id = R.id.ch_subscription_recyclerview;
      RecyclerView chSubscriptionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chSubscriptionRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type throws ClassCastException only
      // after all four children were found.
      return new ChSubscriptionBinding((ConstraintLayout) rootView, chSubscriptionHeaderText,
          chSubscriptionModeButton, chSubscriptionRecyclerview, headerBarrier);
    }
    // With the recycler list absent, id holds R.id.ch_subscription_recyclerview and the message
    // ends in id/ch_subscription_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
