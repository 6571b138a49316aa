/*
 * Binds the app_widget_barcode layout: a barcode ImageView and a card-number TextView under a
 * LinearLayout root, which is also exposed as the root field. inflate builds the tree and forwards
 * it to bind. bind fails with a NullPointerException naming the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class AppWidgetBarcodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCardNumber;

  public AppWidgetBarcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBarcode,
      @NonNull LinearLayout root, @NonNull TextView tvCardNumber) {
    this.rootView = rootView;
    this.imgBarcode = imgBarcode;
    this.root = root;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_widget_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetBarcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_barcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A missing img_barcode is reported before a
      // wrong root type is detected, and a wrong root type throws ClassCastException before
      // tv_card_number is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      // root and rootView end up as the same LinearLayout instance.
      return new AppWidgetBarcodeBinding((LinearLayout) rootView, imgBarcode, root, tvCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
