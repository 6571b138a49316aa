/*
 * Binds the list_item_invoice_pad layout: a RelativeLayout root holding one Button with id
 * invoice_pad_digit. bind finds that button under the root and fails with a NullPointerException
 * naming the id if it is missing, so a binding always carries both views.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemInvoicePadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each inflate call produces a new root and so a new button.
   */
  @NonNull
  public final Button invoicePadDigit;

  public ListItemInvoicePadBinding(@NonNull RelativeLayout rootView,
      @NonNull Button invoicePadDigit) {
    this.rootView = rootView;
    this.invoicePadDigit = invoicePadDigit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInvoicePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInvoicePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so the inflater returns the layout's own
    // root rather than parent. Attaching is done by addView below.
    View root = inflater.inflate(R.layout.list_item_invoice_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInvoicePadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.invoice_pad_digit;
      Button invoicePadDigit = ViewBindings.findChildViewById(rootView, id);
      if (invoicePadDigit == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view given to bind is not a RelativeLayout,
      // for example a view from another layout.
      return new ListItemInvoicePadBinding((RelativeLayout) rootView, invoicePadDigit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
