/*
 * Binds the barcode-scan layout to typed view references. The inflate overloads build the view
 * tree from R.layout.fragment_barcode_scan and pass its root to bind. bind looks up twelve
 * required children by id in a fixed order and hands them, with the root cast to LinearLayout, to
 * the constructor. Callers then read views such as barcodeScanner or the invoice text fields
 * straight off the final fields, and use getRoot as the content view. A failed lookup stops the
 * sequence and throws, so bind never returns a partly filled binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.module.barcode.multi.DecoratedMultiBarcodeView;

public final class FragmentBarcodeScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DecoratedMultiBarcodeView barcodeScanner;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final BaseTextView invoiceNumber;

  @NonNull
  public final BaseTextView invoiceRecord;

  @NonNull
  public final BaseTextView invoiceTerm;

  @NonNull
  public final BaseTextView launchSettings;

  @NonNull
  public final BaseTextView prizeResult;

  @NonNull
  public final BaseTextView rationaleText;

  @NonNull
  public final ConstraintLayout rationaleView;

  @NonNull
  public final BaseTextView scanHint;

  @NonNull
  public final BaseTextView scanLeftCode;

  @NonNull
  public final View scanResult;

  /**
   * Stores the views without checking them; bind resolves them first, so a direct caller must
   * itself supply non-null views from one tree.
   */
  public FragmentBarcodeScanBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedMultiBarcodeView barcodeScanner, @NonNull View contentBackground,
      @NonNull BaseTextView invoiceNumber, @NonNull BaseTextView invoiceRecord,
      @NonNull BaseTextView invoiceTerm, @NonNull BaseTextView launchSettings,
      @NonNull BaseTextView prizeResult, @NonNull BaseTextView rationaleText,
      @NonNull ConstraintLayout rationaleView, @NonNull BaseTextView scanHint,
      @NonNull BaseTextView scanLeftCode, @NonNull View scanResult) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.contentBackground = contentBackground;
    this.invoiceNumber = invoiceNumber;
    this.invoiceRecord = invoiceRecord;
    this.invoiceTerm = invoiceTerm;
    this.launchSettings = launchSettings;
    this.prizeResult = prizeResult;
    this.rationaleText = rationaleText;
    this.rationaleView = rationaleView;
    this.scanHint = scanHint;
    this.scanLeftCode = scanLeftCode;
    this.scanResult = scanResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and false keeps the root detached. It
    // is added below only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block with id still set, so the code after it
    // reports the first absent view. For example, if rationale_text is missing, every later lookup
    // is skipped and the message names R.id.rationale_text.
    missingId: {
      id = R.id.barcode_scanner;
      // findChildViewById searches the views below rootView, not rootView itself, and gives null
      // for an id it cannot find.
      DecoratedMultiBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.content_background;
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.invoice_number;
      BaseTextView invoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumber == null) {
        break missingId;
      }

      id = R.id.invoice_record;
      BaseTextView invoiceRecord = ViewBindings.findChildViewById(rootView, id);
      if (invoiceRecord == null) {
        break missingId;
      }

      id = R.id.invoice_term;
      BaseTextView invoiceTerm = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTerm == null) {
        break missingId;
      }

      id = R.id.launch_settings;
      BaseTextView launchSettings = ViewBindings.findChildViewById(rootView, id);
      if (launchSettings == null) {
        break missingId;
      }

      id = R.id.prize_result;
      BaseTextView prizeResult = ViewBindings.findChildViewById(rootView, id);
      if (prizeResult == null) {
        break missingId;
      }

      id = R.id.rationale_text;
      BaseTextView rationaleText = ViewBindings.findChildViewById(rootView, id);
      if (rationaleText == null) {
        break missingId;
      }

      id = R.id.rationale_view;
      ConstraintLayout rationaleView = ViewBindings.findChildViewById(rootView, id);
      if (rationaleView == null) {
        break missingId;
      }

      id = R.id.scan_hint;
      BaseTextView scanHint = ViewBindings.findChildViewById(rootView, id);
      if (scanHint == null) {
        break missingId;
      }

      id = R.id.scan_left_code;
      BaseTextView scanLeftCode = ViewBindings.findChildViewById(rootView, id);
      if (scanLeftCode == null) {
        break missingId;
      }

      id = R.id.scan_result;
      View scanResult = ViewBindings.findChildViewById(rootView, id);
      if (scanResult == null) {
        break missingId;
      }

      return new FragmentBarcodeScanBinding((LinearLayout) rootView, barcodeScanner,
          contentBackground, invoiceNumber, invoiceRecord, invoiceTerm, launchSettings, prizeResult,
          rationaleText, rationaleView, scanHint, scanLeftCode, scanResult);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
