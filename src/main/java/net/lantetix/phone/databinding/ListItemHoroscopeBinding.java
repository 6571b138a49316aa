/*
 * Binds the list_item_horoscope layout: a ConstraintLayout root with a divider, an icon, a
 * background layout, a row view, a star rating view and three text views. inflate creates the tree
 * and passes its root to bind. bind checks each required child by id in a fixed order and builds
 * the binding only if every one is found. The first id not found stops the search and is reported
 * by name in a NullPointerException, so a returned binding never holds a null view.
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
import net.lantetix.phone.widget.HoroscopeRowView;
import net.lantetix.phone.widget.StarRatingView;

public final class ListItemHoroscopeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ConstraintLayout itemBackground;

  @NonNull
  public final HoroscopeRowView rowView;

  @NonNull
  public final StarRatingView starRatingView;

  @NonNull
  public final BaseTextView tvGeneralLuck;

  @NonNull
  public final BaseTextView tvLuckSummary;

  @NonNull
  public final BaseTextView tvPicker;

  /**
   * Only assigns the views it is given. bind is the path that checks they are present.
   */
  public ListItemHoroscopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull ImageView imgIcon,
      @NonNull ConstraintLayout itemBackground, @NonNull HoroscopeRowView rowView,
      @NonNull StarRatingView starRatingView, @NonNull BaseTextView tvGeneralLuck,
      @NonNull BaseTextView tvLuckSummary, @NonNull BaseTextView tvPicker) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.imgIcon = imgIcon;
    this.itemBackground = itemBackground;
    this.rowView = rowView;
    this.starRatingView = starRatingView;
    this.tvGeneralLuck = tvGeneralLuck;
    this.tvLuckSummary = tvLuckSummary;
    this.tvPicker = tvPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHoroscopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_horoscope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHoroscopeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found. The
    // order of the checks below decides which id is reported when several are missing.
    int id;
    missingId: {
      // The root itself is used as the container, so no lookup can fail here. A root that is not a
      // ConstraintLayout throws ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      // Lookups run in the order divider, img_icon, item_background, row_view, star_rating_view,
      // tv_general_luck, tv_luck_summary, tv_picker. For example, if only tv_picker were missing,
      // the seven earlier lookups succeed and the error names tv_picker.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.item_background;
      ConstraintLayout itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.row_view;
      HoroscopeRowView rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      StarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.tv_general_luck;
      BaseTextView tvGeneralLuck = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralLuck == null) {
        break missingId;
      }

      id = R.id.tv_luck_summary;
      BaseTextView tvLuckSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckSummary == null) {
        break missingId;
      }

      id = R.id.tv_picker;
      BaseTextView tvPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvPicker == null) {
        break missingId;
      }

      return new ListItemHoroscopeBinding((ConstraintLayout) rootView, container, divider, imgIcon,
          itemBackground, rowView, starRatingView, tvGeneralLuck, tvLuckSummary, tvPicker);
    }
    // Reached only through a break; getResourceName resolves the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
