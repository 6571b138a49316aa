/*
 * Binds the main_scrollable_toolbar layout: a LinearLayout root holding a RecyclerView and an
 * included toolbar wrapped as an EtToolbarBinding. inflate feeds bind. bind finds the toolbar
 * view, wraps it in its own binding, then finds the list. It throws a NullPointerException naming
 * the first id it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MainScrollableToolbarBinding implements ViewBinding {
  /**
   * root and rootView are both set from the same view passed to bind, so they always refer to one
   * LinearLayout. getRoot returns root.
   */
  public final LinearLayout root;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootView;

  public MainScrollableToolbarBinding(LinearLayout root,
      EtToolbarBinding etToolbar, RecyclerView recyclerView,
      LinearLayout rootView) {
    this.root = root;
    this.etToolbar = etToolbar;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainScrollableToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScrollableToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the view is added below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_scrollable_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScrollableToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // The nested binding is built before the recycler lookup, so anything EtToolbarBinding.bind
      // throws surfaces ahead of a missing recycler_view.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      LinearLayout rootView_ = (LinearLayout) rootView;

      return new MainScrollableToolbarBinding((LinearLayout) rootView, binding_etToolbar,
          recyclerView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
