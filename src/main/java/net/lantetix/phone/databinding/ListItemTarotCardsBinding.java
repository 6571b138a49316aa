/*
 * Binds list_item_tarot_cards, a ConstraintLayout showing three cards, left, center and right,
 * each an ImageView paired with a BaseTextView, plus two plain Views at space_left and
 * space_right. Both inflate overloads inflate the layout and call bind. bind takes the card
 * container from the root itself, then looks up the eight children one by one. It builds the
 * binding only when all eight are found and otherwise throws NullPointerException naming the first
 * absent id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemTarotCardsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final ImageView cardImgCenter;

  @NonNull
  public final ImageView cardImgLeft;

  @NonNull
  public final ImageView cardImgRight;

  @NonNull
  public final BaseTextView cardTextCenter;

  @NonNull
  public final BaseTextView cardTextLeft;

  @NonNull
  public final BaseTextView cardTextRight;

  @NonNull
  public final View spaceLeft;

  @NonNull
  public final View spaceRight;

  public ListItemTarotCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull ImageView cardImgCenter,
      @NonNull ImageView cardImgLeft, @NonNull ImageView cardImgRight,
      @NonNull BaseTextView cardTextCenter, @NonNull BaseTextView cardTextLeft,
      @NonNull BaseTextView cardTextRight, @NonNull View spaceLeft, @NonNull View spaceRight) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardImgCenter = cardImgCenter;
    this.cardImgLeft = cardImgLeft;
    this.cardImgRight = cardImgRight;
    this.cardTextCenter = cardTextCenter;
    this.cardTextLeft = cardTextLeft;
    this.cardTextRight = cardTextRight;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTarotCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTarotCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below only when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_tarot_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTarotCardsBinding bind(@NonNull View rootView) {
    int id;
    // The root cast inside this block runs before any lookup, so a root of another type fails with
    // ClassCastException before any id is checked. After that, id is set before each lookup so the
    // throw below can name it. The order is the center, left and right images, then the texts in
    // the same order, then the two spaces.
    missingId: {
      // The root layout doubles as the card container.
      ConstraintLayout cardContainer = (ConstraintLayout) rootView;

      id = R.id.card_img_center;
      ImageView cardImgCenter = ViewBindings.findChildViewById(rootView, id);
      if (cardImgCenter == null) {
        break missingId;
      }

      id = R.id.card_img_left;
      ImageView cardImgLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardImgLeft == null) {
        break missingId;
      }

      id = R.id.card_img_right;
      ImageView cardImgRight = ViewBindings.findChildViewById(rootView, id);
      if (cardImgRight == null) {
        break missingId;
      }

      id = R.id.card_text_center;
      BaseTextView cardTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (cardTextCenter == null) {
        break missingId;
      }

      id = R.id.card_text_left;
      BaseTextView cardTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardTextLeft == null) {
        break missingId;
      }

      id = R.id.card_text_right;
      BaseTextView cardTextRight = ViewBindings.findChildViewById(rootView, id);
      if (cardTextRight == null) {
        break missingId;
      }

      id = R.id.space_left;
      // space_left and space_right are typed only as View, so any view class at those ids is
      // accepted.
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      View spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      // cardContainer and the cast root are one object, so ten references reach the constructor
      // but only nine distinct views.
      return new ListItemTarotCardsBinding((ConstraintLayout) rootView, cardContainer, cardImgCenter,
          cardImgLeft, cardImgRight, cardTextCenter, cardTextLeft, cardTextRight, spaceLeft,
          spaceRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
