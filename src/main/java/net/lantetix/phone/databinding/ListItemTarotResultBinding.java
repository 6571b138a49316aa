/*
 * Binds a view tree inflated from the list_item_tarot_result layout to final, typed fields.
 * inflate builds the tree from that resource and passes its root to bind, and bind can also be
 * called directly on a tree already built. bind resolves eight child ids in a fixed order, wraps
 * footer_view in a ListItemButtonFooterBinding, and takes the root itself by cast as
 * tarotContainer. The first absent id ends the lookups with a NullPointerException naming it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemTarotResultBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * A plain View, typed no further than View, so callers get only the View API for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View footerDividerBottom;

  @NonNull
  public final View footerDividerTop;

  /**
   * Holds the nested binding over the footer_view child, not the raw view.
   */
  @NonNull
  public final ListItemButtonFooterBinding footerView;

  @NonNull
  public final ImageView imgCard;

  /**
   * Same object as rootView, reached through a second cast of the root.
   */
  @NonNull
  public final CardView tarotContainer;

  @NonNull
  public final BaseTextView textSource;

  @NonNull
  public final BaseTextView tvSummary;

  @NonNull
  public final BaseTextView tvTitle;

  public ListItemTarotResultBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull View footerDividerBottom, @NonNull View footerDividerTop,
      @NonNull ListItemButtonFooterBinding footerView, @NonNull ImageView imgCard,
      @NonNull CardView tarotContainer, @NonNull BaseTextView textSource,
      @NonNull BaseTextView tvSummary, @NonNull BaseTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.footerDividerBottom = footerDividerBottom;
    this.footerDividerTop = footerDividerTop;
    this.footerView = footerView;
    this.imgCard = imgCard;
    this.tarotContainer = tarotContainer;
    this.textSource = textSource;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTarotResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTarotResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it can supply layout parameters while the call
    // still returns the inflated root; bind needs that root, not the parent.
    View root = inflater.inflate(R.layout.list_item_tarot_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTarotResultBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The lookups run in this order, so when several ids are absent only the earliest is
      // reported; with both divider and tv_title gone, the message names divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_divider_bottom;
      View footerDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerBottom == null) {
        break missingId;
      }

      id = R.id.footer_divider_top;
      View footerDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerTop == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The constructor receives this binding over the found view rather than the view itself.
      ListItemButtonFooterBinding binding_footerView = ListItemButtonFooterBinding.bind(footerView);

      id = R.id.img_card;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      // findChildViewById does not match the root, so the root is taken by cast; a root that is
      // not a CardView throws ClassCastException once the checks above have passed.
      CardView tarotContainer = (CardView) rootView;

      id = R.id.text_source;
      BaseTextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      BaseTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BaseTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and tarotContainer refer to the same object.
      return new ListItemTarotResultBinding((CardView) rootView, divider, footerDividerBottom,
          footerDividerTop, binding_footerView, imgCard, tarotContainer, textSource, tvSummary,
          tvTitle);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id. Here id always comes
    // from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    // When img_card is absent, for example, the message is "Missing required view with ID: "
    // followed by the resource name of img_card.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
