/*
 * Binds the main_point_task_list layout, a LinearLayout holding an included toolbar and a
 * RecyclerView named main_list. inflate builds the view tree and passes its root to bind. bind
 * looks up both children and either returns the binding or throws for the first one missing.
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

public final class MainPointTaskListBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView mainList;

  public MainPointTaskListBinding(@NonNull LinearLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.mainList = mainList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPointTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place the root in a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPointTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_point_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPointTaskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // The toolbar is exposed as a nested binding, not as a raw view.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // Reached only if both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new MainPointTaskListBinding((LinearLayout) rootView, binding_etToolbar, mainList);
    }
    // Names the ID left in id by the failing check, e.g. the main_list ID when only the toolbar
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
