/*
 * Binds list_item_pet_member_center_discount, whose CardView root is exposed twice, as root and as
 * cardRoot, alongside a ConstraintLayout, an ImageView and a BaseTextView. inflate produces the
 * view tree and bind fills the fields. bind casts the root before any child lookup, then resolves
 * the three children in order, and both root fields end up referring to the same CardView object.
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

/**
 * A view binding class of list_item_pet_member_center_discount.xml. Use this class to access views in list_item_pet_member_center_discount.xml by calling
 * <pre>
 * ListItemPetMemberCenterDiscountBinding binding = ListItemPetMemberCenterDiscountBinding.inflate(layoutInflater);
 * binding.getRoot();
 * binding.cardRoot;
 * binding.discountContainer;
 * binding.imgDiscount;
 * binding.tvContent;
 * </pre>
 *
 */
public final class ListItemPetMemberCenterDiscountBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /**
   * Same object as root, set from the cast rootView in bind.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ConstraintLayout discountContainer;

  @NonNull
  public final ImageView imgDiscount;

  @NonNull
  public final BaseTextView tvContent;

  public ListItemPetMemberCenterDiscountBinding(@NonNull CardView root,
      @NonNull CardView cardRoot, @NonNull ConstraintLayout discountContainer,
      @NonNull ImageView imgDiscount, @NonNull BaseTextView tvContent) {
    this.root = root;
    this.cardRoot = cardRoot;
    this.discountContainer = discountContainer;
    this.imgDiscount = imgDiscount;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ListItemPetMemberCenterDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPetMemberCenterDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's CardView, which the casts in bind
    // expect. Attaching waits for addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pet_member_center_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPetMemberCenterDiscountBinding bind(@NonNull View rootView) {
    // The root view itself is the card root.
    CardView cardRoot = (CardView) rootView;

    // The cast above runs before any lookup, so a root that is not a CardView throws
    // ClassCastException rather than a missing-view error. id then tracks each lookup so the error
    // path knows which child was absent.
    int id;
    missingId: {
      id = R.id.discount_container;
      ConstraintLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.img_discount;
      ImageView imgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      BaseTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so root and cardRoot are identical.
      return new ListItemPetMemberCenterDiscountBinding((CardView) rootView, cardRoot,
          discountContainer, imgDiscount, tvContent);
    }
    // getResourceName turns the tracked id into its package:type/entry name, for example one
    // ending in tv_content when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
