/*
 * Binds the scanner layout's barcode surface, status text and viewfinder view to fields once the
 * layout has been inflated into a container. inflate requires a parent: the layout's views are
 * added straight into parent, and parent itself becomes the binding's root. getRoot therefore
 * returns the caller's container rather than a newly inflated view. bind then finds the three
 * children by id in a fixed order.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.module.barcode.JungleVoiceScannerFinderView;
import net.lantetix.phone.module.barcode.multi.MultiBarcodeView;

public final class LayoutBarcodeScannerJungleVoiceBinding implements ViewBinding {

  /**
   * Holds the container passed to inflate, or whatever view bind was given, typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MultiBarcodeView zxingBarcodeSurface;

  @NonNull
  public final BaseTextView zxingStatusView;

  @NonNull
  public final JungleVoiceScannerFinderView zxingViewfinderView;

  private LayoutBarcodeScannerJungleVoiceBinding(
      @NonNull View rootView,
      @NonNull MultiBarcodeView zxingBarcodeSurface,
      @NonNull BaseTextView zxingStatusView,
      @NonNull JungleVoiceScannerFinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarcodeScannerJungleVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check throws a NullPointerException
    // named "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent because parent is non-null. Its return
    // value is not kept, since bind searches from parent.
    inflater.inflate(R.layout.layout_barcode_scanner_jungle_voice, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBarcodeScannerJungleVoiceBinding bind(@NonNull View rootView) {
    int id;
    // When the surface, status view or viewfinder is missing, the block is left early and id names
    // that view in the message.
    missingId: {
      id = R.id.zxing_barcode_surface;
      MultiBarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      BaseTextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      JungleVoiceScannerFinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      // No cast is needed: rootView is stored as a plain View, whatever type of container it is.
      return new LayoutBarcodeScannerJungleVoiceBinding(rootView, zxingBarcodeSurface,
          zxingStatusView, zxingViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
