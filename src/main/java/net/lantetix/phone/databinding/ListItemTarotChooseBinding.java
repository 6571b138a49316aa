/*
 * Wraps a view tree inflated from the list_item_tarot_choose layout and gives callers typed
 * references to its views, so they need not look them up by id. Either inflate builds the tree and
 * passes its root to bind, or bind is called on a tree that already exists. bind looks up the
 * required child ids in a fixed order and wraps card_container in a ListItemTarotCardsBinding. It
 * stops at the first absent id with a NullPointerException naming that id, and the constructor
 * stores every reference once in a final field.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemTarotChooseBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; tarotContainer holds this same object.
   */
  @NonNull
  public final CardView rootView;

  /**
   * Holds the nested binding built over the card_container child, not the raw view.
   */
  @NonNull
  public final ListItemTarotCardsBinding cardContainer;

  @NonNull
  public final CardView tarotContainer;

  @NonNull
  public final BaseTextView tvDesc;

  @NonNull
  public final BaseTextView tvPicker;

  @NonNull
  public final BaseTextView tvTitle;

  public ListItemTarotChooseBinding(@NonNull CardView rootView,
      @NonNull ListItemTarotCardsBinding cardContainer, @NonNull CardView tarotContainer,
      @NonNull BaseTextView tvDesc, @NonNull BaseTextView tvPicker,
      @NonNull BaseTextView tvTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.tarotContainer = tarotContainer;
    this.tvDesc = tvDesc;
    this.tvPicker = tvPicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTarotChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTarotChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters, and
    // the call still returns the inflated root that bind needs; attaching, if asked for, is done
    // by hand below.
    View root = inflater.inflate(R.layout.list_item_tarot_choose, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTarotChooseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.card_container;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }
      // The found view is handed to ListItemTarotCardsBinding.bind, and the constructor receives
      // that binding rather than the view itself.
      ListItemTarotCardsBinding binding_cardContainer = ListItemTarotCardsBinding.bind(cardContainer);

      // findChildViewById searches only below the root, so the container that is the root itself
      // is taken by cast; a root that is not a CardView throws ClassCastException here rather than
      // the missing-id exception.
      CardView tarotContainer = (CardView) rootView;

      id = R.id.tv_desc;
      BaseTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_picker;
      BaseTextView tvPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvPicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BaseTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemTarotChooseBinding((CardView) rootView, binding_cardContainer, tarotContainer,
          tvDesc, tvPicker, tvTitle);
    }
    // id still holds the lookup that failed, so a layout lacking tv_picker yields "Missing
    // required view with ID: " followed by the resource name of tv_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
