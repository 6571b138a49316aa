/*
 * Binds the list_item_member_center_benefit_section layout, a FrameLayout root holding a CardView,
 * an IndicatorImage, an image view, several text views and a divider, into typed fields. The
 * inflate overloads create the tree and pass it to bind. bind looks up ten children in a fixed
 * order and throws NullPointerException naming the first missing id. The root field holds the same
 * FrameLayout as rootView, taken by a cast partway through the lookups rather than found by id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemMemberCenterBenefitSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final IndicatorImage cover;

  @NonNull
  public final BaseTextView discountDollarText;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final BaseTextView discountPercentMsg;

  @NonNull
  public final View divider;

  @NonNull
  public final BaseTextView rewardCoinsText;

  /**
   * Same FrameLayout as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final BaseTextView title;

  @NonNull
  public final BaseTextView usedCoinText;

  public ListItemMemberCenterBenefitSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardView,
      @NonNull IndicatorImage cover, @NonNull BaseTextView discountDollarText,
      @NonNull ImageView discountIcon, @NonNull BaseTextView discountPercentMsg,
      @NonNull View divider, @NonNull BaseTextView rewardCoinsText, @NonNull FrameLayout root,
      @NonNull BaseTextView title, @NonNull BaseTextView usedCoinText) {
    this.rootView = rootView;
    this.background = background;
    this.cardView = cardView;
    this.cover = cover;
    this.discountDollarText = discountDollarText;
    this.discountIcon = discountIcon;
    this.discountPercentMsg = discountPercentMsg;
    this.divider = divider;
    this.rewardCoinsText = rewardCoinsText;
    this.root = root;
    this.title = title;
    this.usedCoinText = usedCoinText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterBenefitSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterBenefitSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the root is attached by addView below;
    // attachToParent true with a null parent ends in a NullPointerException there.
    View root = inflater.inflate(R.layout.list_item_member_center_benefit_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterBenefitSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break exits with id set to the lookup that just failed. Example: if everything up to
    // discount_icon is found but discount_percent_msg is missing, the message names
    // discount_percent_msg and divider, reward_coins_text, title and used_coin_text are never
    // looked up.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover;
      IndicatorImage cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.discount_dollar_text;
      BaseTextView discountDollarText = ViewBindings.findChildViewById(rootView, id);
      if (discountDollarText == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.discount_percent_msg;
      BaseTextView discountPercentMsg = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentMsg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.reward_coins_text;
      BaseTextView rewardCoinsText = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoinsText == null) {
        break missingId;
      }

      // root is taken from rootView itself between lookups; the cast throws ClassCastException for
      // a non-FrameLayout root before title and used_coin_text are checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.used_coin_text;
      BaseTextView usedCoinText = ViewBindings.findChildViewById(rootView, id);
      if (usedCoinText == null) {
        break missingId;
      }

      // Argument order must match the constructor, which places root between rewardCoinsText and
      // title.
      return new ListItemMemberCenterBenefitSectionBinding((FrameLayout) rootView, background,
          cardView, cover, discountDollarText, discountIcon, discountPercentMsg, divider,
          rewardCoinsText, root, title, usedCoinText);
    }
    // Reached only through a break; the full resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
