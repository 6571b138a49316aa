/*
 * Wraps the pet_barcode_view layout: a ConstraintLayout with two Guidelines, close and pin
 * buttons, a barcode image and a VerticalTextView for the card number. The inflate overloads
 * create the view tree and hand its root to bind. bind looks up the six children in declaration
 * order and stops at the first missing one. Otherwise it returns a holder whose fields stay fixed
 * for its lifetime.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.VerticalTextView;

public final class PetBarcodeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The guidelines are bound as well as the visible widgets, so the layout must keep both
   * barcode_left and barcode_right or bind throws.
   */
  @NonNull
  public final Guideline barcodeLeft;

  @NonNull
  public final Guideline barcodeRight;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnPinWidget;

  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final VerticalTextView tvCardNumber;

  public PetBarcodeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline barcodeLeft, @NonNull Guideline barcodeRight,
      @NonNull ImageView btnClose, @NonNull Button btnPinWidget, @NonNull ImageView imgBarcode,
      @NonNull VerticalTextView tvCardNumber) {
    this.rootView = rootView;
    this.barcodeLeft = barcodeLeft;
    this.barcodeRight = barcodeRight;
    this.btnClose = btnClose;
    this.btnPinWidget = btnPinWidget;
    this.imgBarcode = imgBarcode;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static PetBarcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetBarcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pet_barcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetBarcodeViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each ViewBindings lookup returns the type of the local it is assigned to. A view with the
    // right id but a different class therefore fails with ClassCastException instead of reaching
    // the missing-id path below.
    missingId: {
      id = R.id.barcode_left;
      Guideline barcodeLeft = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLeft == null) {
        break missingId;
      }

      id = R.id.barcode_right;
      Guideline barcodeRight = ViewBindings.findChildViewById(rootView, id);
      if (barcodeRight == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pin_widget;
      Button btnPinWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnPinWidget == null) {
        break missingId;
      }

      id = R.id.img_barcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      VerticalTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      return new PetBarcodeViewBinding((ConstraintLayout) rootView, barcodeLeft, barcodeRight,
          btnClose, btnPinWidget, imgBarcode, tvCardNumber);
    }
    // Example: with btn_close absent, the block is left right after its lookup and id equals
    // R.id.btn_close. The message then ends with a name of the form package:id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
