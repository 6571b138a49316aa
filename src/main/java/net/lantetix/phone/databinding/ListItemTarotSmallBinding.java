/*
 * Binds a view tree inflated from the list_item_tarot_small layout, whose root is a
 * ConstraintLayout, to typed fields. inflate builds the tree and hands its root to bind, or bind
 * is called on an existing tree. bind finds card_background and card_container by id, wraps
 * card_container in a ListItemTarotCardsBinding, and takes the root itself as container. A missing
 * id ends with a NullPointerException that names it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemTarotSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A plain View, typed no further than View.
   */
  @NonNull
  public final View cardBackground;

  /**
   * Nested binding over the card_container child, not the raw view.
   */
  @NonNull
  public final ListItemTarotCardsBinding cardContainer;

  /**
   * Same object as rootView, taken from the root by cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  public ListItemTarotSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardBackground, @NonNull ListItemTarotCardsBinding cardContainer,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.cardContainer = cardContainer;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTarotSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTarotSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the call returns the inflated root, which
    // bind needs, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_tarot_small, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTarotSmallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.card_background;
      View cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.card_container;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }
      // The found child goes to ListItemTarotCardsBinding.bind, and the constructor receives that
      // binding rather than the view.
      ListItemTarotCardsBinding binding_cardContainer = ListItemTarotCardsBinding.bind(cardContainer);

      // findChildViewById searches only below the root, so the root is cast instead; a root of
      // another type throws ClassCastException, not the missing-id exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ListItemTarotSmallBinding((ConstraintLayout) rootView, cardBackground,
          binding_cardContainer, container);
    }
    // For example, a tree without card_background gives "Missing required view with ID: " followed
    // by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
