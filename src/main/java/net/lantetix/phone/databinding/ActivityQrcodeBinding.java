/*
 * Binds the activity_qrcode layout: a ConstraintLayout root with a DecoratedBarcodeView scanner, a
 * divider, an et_toolbar include, a rationale_view ConstraintLayout, and launch_settings and
 * rationale_text BaseTextViews. inflate builds the tree and defers to bind, which searches the six
 * IDs in a fixed order and wraps the toolbar view in EtToolbarBinding. It returns all of them in
 * one object, and the first ID it cannot find is reported by resource name in a
 * NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as DecoratedBarcodeView, so the view declared under barcode_scanner must be that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final View divider;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final BaseTextView launchSettings;

  @NonNull
  public final BaseTextView rationaleText;

  @NonNull
  public final ConstraintLayout rationaleView;

  public ActivityQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull View divider,
      @NonNull EtToolbarBinding etToolbar, @NonNull BaseTextView launchSettings,
      @NonNull BaseTextView rationaleText, @NonNull ConstraintLayout rationaleView) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.divider = divider;
    this.etToolbar = etToolbar;
    this.launchSettings = launchSettings;
    this.rationaleText = rationaleText;
    this.rationaleView = rationaleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs; parent, if
    // non-null, only lends layout params.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Searches run barcode_scanner, divider, et_toolbar, launch_settings, rationale_text,
    // rationale_view; if launch_settings and rationale_view are both absent, the exception names
    // launch_settings.
    missingId: {
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Built only after the null check; failures inside the nested bind propagate without the
      // missing-ID message.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.launch_settings;
      BaseTextView launchSettings = ViewBindings.findChildViewById(rootView, id);
      if (launchSettings == null) {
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

      // The cast assumes the root view is a ConstraintLayout.
      return new ActivityQrcodeBinding((ConstraintLayout) rootView, barcodeScanner, divider,
          binding_etToolbar, launchSettings, rationaleText, rationaleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
