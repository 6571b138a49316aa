/*
 * Holds typed references to the ConstraintLayout root and nine child views of the
 * layout_invoice_widget layout. Three of these are rows, and each row gets its own
 * TableRowInvoiceBinding instead of being stored as a plain view. inflate builds the tree and
 * calls bind, which finds each id below the root in order. For a row, bind passes the found view
 * to TableRowInvoiceBinding.bind and keeps that nested binding in the field, and any missing
 * top-level id makes bind throw with that id's resource name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class LayoutInvoiceWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View additionalSixPrizeDivider;

  /**
   * This field is a nested binding, not a View, so callers reach the row's views through that
   * binding's own fields.
   */
  @NonNull
  public final TableRowInvoiceBinding additionalSixPrizeRow;

  @NonNull
  public final TableRowInvoiceBinding normalPrizeRow;

  @NonNull
  public final ImageView prizeIcon;

  @NonNull
  public final BaseTextView prizeTermDropdown;

  @NonNull
  public final TableRowInvoiceBinding specialPrizeRow;

  @NonNull
  public final RelativeLayout superPrizeContainer;

  @NonNull
  public final BaseTextView superPrizeName;

  @NonNull
  public final BaseTextView superPrizeNumber;

  /**
   * Stores the views and nested bindings as given, with no checks; bind is what ensures none is
   * null.
   */
  public LayoutInvoiceWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View additionalSixPrizeDivider,
      @NonNull TableRowInvoiceBinding additionalSixPrizeRow,
      @NonNull TableRowInvoiceBinding normalPrizeRow, @NonNull ImageView prizeIcon,
      @NonNull BaseTextView prizeTermDropdown,
      @NonNull TableRowInvoiceBinding specialPrizeRow,
      @NonNull RelativeLayout superPrizeContainer, @NonNull BaseTextView superPrizeName,
      @NonNull BaseTextView superPrizeNumber) {
    this.rootView = rootView;
    this.additionalSixPrizeDivider = additionalSixPrizeDivider;
    this.additionalSixPrizeRow = additionalSixPrizeRow;
    this.normalPrizeRow = normalPrizeRow;
    this.prizeIcon = prizeIcon;
    this.prizeTermDropdown = prizeTermDropdown;
    this.specialPrizeRow = specialPrizeRow;
    this.superPrizeContainer = superPrizeContainer;
    this.superPrizeName = superPrizeName;
    this.superPrizeNumber = superPrizeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInvoiceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInvoiceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the inflated root is bound; a true attachToParent with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.layout_invoice_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInvoiceWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The divider is only found and kept as a View, so any view type under this id is accepted.
      id = R.id.additional_six_prize_divider;
      View additionalSixPrizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (additionalSixPrizeDivider == null) {
        break missingId;
      }

      id = R.id.additional_six_prize_row;
      // Found as a plain View, because typed access to its contents comes from the nested binding
      // built next.
      View additionalSixPrizeRow = ViewBindings.findChildViewById(rootView, id);
      if (additionalSixPrizeRow == null) {
        break missingId;
      }
      // The nested bind runs as soon as the row is found, before later ids are checked, and
      // anything it throws leaves this method unchanged because nothing here catches it.
      TableRowInvoiceBinding binding_additionalSixPrizeRow = TableRowInvoiceBinding.bind(additionalSixPrizeRow);

      id = R.id.normal_prize_row;
      View normalPrizeRow = ViewBindings.findChildViewById(rootView, id);
      if (normalPrizeRow == null) {
        break missingId;
      }
      // Built the same way as the row above; it runs only if the additional six prize row and its
      // nested bind succeeded.
      TableRowInvoiceBinding binding_normalPrizeRow = TableRowInvoiceBinding.bind(normalPrizeRow);

      id = R.id.prize_icon;
      ImageView prizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (prizeIcon == null) {
        break missingId;
      }

      id = R.id.prize_term_dropdown;
      BaseTextView prizeTermDropdown = ViewBindings.findChildViewById(rootView, id);
      if (prizeTermDropdown == null) {
        break missingId;
      }

      id = R.id.special_prize_row;
      View specialPrizeRow = ViewBindings.findChildViewById(rootView, id);
      if (specialPrizeRow == null) {
        break missingId;
      }
      TableRowInvoiceBinding binding_specialPrizeRow = TableRowInvoiceBinding.bind(specialPrizeRow);

      id = R.id.super_prize_container;
      RelativeLayout superPrizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (superPrizeContainer == null) {
        break missingId;
      }

      id = R.id.super_prize_name;
      BaseTextView superPrizeName = ViewBindings.findChildViewById(rootView, id);
      if (superPrizeName == null) {
        break missingId;
      }

      id = R.id.super_prize_number;
      BaseTextView superPrizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (superPrizeNumber == null) {
        break missingId;
      }

      // Passes the three nested bindings, not the row views, and the root cast requires a
      // ConstraintLayout.
      return new LayoutInvoiceWidgetBinding((ConstraintLayout) rootView, additionalSixPrizeDivider,
          binding_additionalSixPrizeRow, binding_normalPrizeRow, prizeIcon, prizeTermDropdown,
          binding_specialPrizeRow, superPrizeContainer, superPrizeName, superPrizeNumber);
    }
    // id is the last one assigned before the break, so the name ends in id/special_prize_row when
    // that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
