/*
 * Holds typed references to the views of a list item whose root is a CardView. The children are an
 * IndicatorImage cover, BaseTextView fields named price, originPrice, restCountText, tagExchanged
 * and title, two ImageViews, a plain divider View and an inner ConstraintLayout. inflate loads the
 * layout and passes it to bind, which casts the root and resolves ten children by ID. bind either
 * returns a binding holding them all or throws naming the first ID with no match. rootView and
 * cardRoot are the same CardView.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ListItemMemberCenterPointShopBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final IndicatorImage cover;

  /**
   * Typed as plain View, so a view of any class with this ID is accepted without a cast failing.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView label;

  @NonNull
  public final BaseTextView originPrice;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final BaseTextView price;

  @NonNull
  public final BaseTextView restCountText;

  /**
   * Inner ConstraintLayout with the ID root, a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView tagExchanged;

  @NonNull
  public final BaseTextView title;

  /**
   * Only stores references and checks nothing; bind is the path that ensures every argument was
   * found.
   */
  public ListItemMemberCenterPointShopBinding(@NonNull CardView rootView,
      @NonNull CardView cardRoot, @NonNull IndicatorImage cover, @NonNull View divider,
      @NonNull ImageView label, @NonNull BaseTextView originPrice, @NonNull ImageView pointImage,
      @NonNull BaseTextView price, @NonNull BaseTextView restCountText,
      @NonNull ConstraintLayout root, @NonNull BaseTextView tagExchanged,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.cover = cover;
    this.divider = divider;
    this.label = label;
    this.originPrice = originPrice;
    this.pointImage = pointImage;
    this.price = price;
    this.restCountText = restCountText;
    this.root = root;
    this.tagExchanged = tagExchanged;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterPointShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterPointShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated card itself while parent still supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.list_item_member_center_point_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterPointShopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any ID is checked.
      CardView cardRoot = (CardView) rootView;

      // Lookups run in alphabetical order of ID name; with cover and title both absent, the
      // message names cover.
      id = R.id.cover;
      IndicatorImage cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      ImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.origin_price;
      BaseTextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.point_image;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.price;
      // findChildViewById returns its result through an unchecked generic cast. A view with this
      // ID that is not a BaseTextView therefore throws ClassCastException at this assignment
      // instead of reaching the null check.
      BaseTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rest_count_text;
      BaseTextView restCountText = ViewBindings.findChildViewById(rootView, id);
      if (restCountText == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tag_exchanged;
      BaseTextView tagExchanged = ViewBindings.findChildViewById(rootView, id);
      if (tagExchanged == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemMemberCenterPointShopBinding((CardView) rootView, cardRoot, cover, divider,
          label, originPrice, pointImage, price, restCountText, root, tagExchanged, title);
    }
    // id still holds the ID of the lookup that broke out, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
