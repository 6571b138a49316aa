/*
 * Binds the main_simple layout, a LinearLayout root with an included toolbar and a RelativeLayout
 * fragment container. bind finds the toolbar, wraps it as an EtToolbarBinding, then finds the
 * container. If either id is absent it throws a NullPointerException with that id's resource name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MainSimpleBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  /**
   * Typed as RelativeLayout, so the view under fragment_container must be one or bind fails on the
   * assignment.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  public MainSimpleBinding(LinearLayout rootView, EtToolbarBinding etToolbar,
      RelativeLayout fragmentContainer) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflated layout itself comes back and is added to parent separately.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.main_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new MainSimpleBinding((LinearLayout) rootView, binding_etToolbar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
