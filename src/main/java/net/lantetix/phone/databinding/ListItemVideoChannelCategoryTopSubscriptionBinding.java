/*
 * Binds a view tree inflated from the list_item_video_channel_category_top_subscription layout to
 * typed fields. Its root CardView is exposed both as rootView and as cardView. inflate builds the
 * tree and passes its root to bind, or bind is called on an existing tree. bind casts the root
 * first, then wraps the empty_view child in a ListItemSubscriptionEmptyViewBinding and finds
 * subscription_bar. The first absent id ends with a NullPointerException naming it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.SubscriptionBar;

public final class ListItemVideoChannelCategoryTopSubscriptionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same object as rootView, taken from the root by cast in bind.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Nested binding over the empty_view child, not the raw view.
   */
  @NonNull
  public final ListItemSubscriptionEmptyViewBinding emptyView;

  @NonNull
  public final SubscriptionBar subscriptionBar;

  public ListItemVideoChannelCategoryTopSubscriptionBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ListItemSubscriptionEmptyViewBinding emptyView,
      @NonNull SubscriptionBar subscriptionBar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.emptyView = emptyView;
    this.subscriptionBar = subscriptionBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoChannelCategoryTopSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryTopSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the call returns the inflated root that bind
    // needs.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_top_subscription, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryTopSubscriptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The found view goes to ListItemSubscriptionEmptyViewBinding.bind, and the constructor
      // receives that binding rather than the view.
      ListItemSubscriptionEmptyViewBinding binding_emptyView = ListItemSubscriptionEmptyViewBinding.bind(emptyView);

      id = R.id.subscription_bar;
      SubscriptionBar subscriptionBar = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBar == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and cardView refer to the same object.
      return new ListItemVideoChannelCategoryTopSubscriptionBinding((CardView) rootView, cardView,
          binding_emptyView, subscriptionBar);
    }
    // id holds the failing lookup; a missing subscription_bar gives "Missing required view with
    // ID: " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
