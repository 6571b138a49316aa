/*
 * Inflates the table_row_invoice layout, or wraps one already inflated, and exposes its TableRow
 * root, the prize_number text view and the nested table_invoice_prize table as final fields. Both
 * inflate overloads end in bind. bind looks up each child by id inside the root and builds the
 * holder only when every lookup succeeds; otherwise it throws, naming the first id that was not
 * found.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class TableRowInvoiceBinding implements ViewBinding {
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final BaseTextView prizeNumber;

  @NonNull
  public final TableLayout tableInvoicePrize;

  public TableRowInvoiceBinding(@NonNull TableRow rootView,
      @NonNull BaseTextView prizeNumber, @NonNull TableLayout tableInvoicePrize) {
    this.rootView = rootView;
    this.prizeNumber = prizeNumber;
    this.tableInvoicePrize = tableInvoicePrize;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here with false lets the inflater size the row with the parent's layout
    // params, and the check below decides whether to attach it.
    View root = inflater.inflate(R.layout.table_row_invoice, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since it is dereferenced
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowInvoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    missingId: {
      id = R.id.prize_number;
      BaseTextView prizeNumber = ViewBindings.findChildViewById(rootView, id);
      if (prizeNumber == null) {
        break missingId;
      }

      id = R.id.table_invoice_prize;
      TableLayout tableInvoicePrize = ViewBindings.findChildViewById(rootView, id);
      if (tableInvoicePrize == null) {
        break missingId;
      }

      // The root is cast to TableRow, so bind throws ClassCastException for any other root view
      // type.
      return new TableRowInvoiceBinding((TableRow) rootView, prizeNumber, tableInvoicePrize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
