/*
 * Wraps the fragment_invoice_frame layout, whose RelativeLayout root holds a frame layout, an
 * AHBottomNavigation bar, a plain view and a warning page. inflate produces the tree, and bind
 * resolves the four children by ID into final fields. bind fails with a NullPointerException that
 * names the first absent ID. The fields are fixed after construction, and getRoot exposes the root
 * to the caller.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentInvoiceFrameBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout invoiceFrame;

  @NonNull
  public final AHBottomNavigation invoiceShortcutBar;

  /**
   * Declared as plain View, so any view carrying the shortcut_shadow ID satisfies bind.
   */
  @NonNull
  public final View shortcutShadow;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentInvoiceFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout invoiceFrame, @NonNull AHBottomNavigation invoiceShortcutBar,
      @NonNull View shortcutShadow, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.invoiceFrame = invoiceFrame;
    this.invoiceShortcutBar = invoiceShortcutBar;
    this.shortcutShadow = shortcutShadow;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; the optional add follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invoice_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceFrameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one so the break leaves it on the
    // failing ID; with invoice_frame and invoice_shortcut_bar present but shortcut_shadow absent,
    // the error reports shortcut_shadow.
    missingId: {
      id = R.id.invoice_frame;
      FrameLayout invoiceFrame = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFrame == null) {
        break missingId;
      }

      id = R.id.invoice_shortcut_bar;
      AHBottomNavigation invoiceShortcutBar = ViewBindings.findChildViewById(rootView, id);
      if (invoiceShortcutBar == null) {
        break missingId;
      }

      id = R.id.shortcut_shadow;
      View shortcutShadow = ViewBindings.findChildViewById(rootView, id);
      if (shortcutShadow == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentInvoiceFrameBinding((RelativeLayout) rootView, invoiceFrame,
          invoiceShortcutBar, shortcutShadow, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
