/*
 * Inflates or wraps the table_row_invoice_prize layout and holds its TableRow root plus the
 * prize_amount, prize_description and prize_name text views. inflate delegates to bind. bind
 * checks the three ids in that fixed order and stops at the first one absent from the root's
 * subtree.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class TableRowInvoicePrizeBinding implements ViewBinding {
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final BaseTextView prizeAmount;

  @NonNull
  public final BaseTextView prizeDescription;

  @NonNull
  public final BaseTextView prizeName;

  public TableRowInvoicePrizeBinding(@NonNull TableRow rootView,
      @NonNull BaseTextView prizeAmount, @NonNull BaseTextView prizeDescription,
      @NonNull BaseTextView prizeName) {
    this.rootView = rootView;
    this.prizeAmount = prizeAmount;
    this.prizeDescription = prizeDescription;
    this.prizeName = prizeName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowInvoicePrizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row comes back detached and its root layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowInvoicePrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.table_row_invoice_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowInvoicePrizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw, with
    // id still set to the lookup that failed. For example, if prize_amount was found but
    // prize_description is absent, id holds prize_description and the message names that resource.
    missingId: {
      id = R.id.prize_amount;
      BaseTextView prizeAmount = ViewBindings.findChildViewById(rootView, id);
      if (prizeAmount == null) {
        break missingId;
      }

      id = R.id.prize_description;
      BaseTextView prizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (prizeDescription == null) {
        break missingId;
      }

      id = R.id.prize_name;
      BaseTextView prizeName = ViewBindings.findChildViewById(rootView, id);
      if (prizeName == null) {
        break missingId;
      }

      return new TableRowInvoicePrizeBinding((TableRow) rootView, prizeAmount, prizeDescription,
          prizeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
