/*
 * Binds the main_push_channels layout: a LinearLayout with an included toolbar, a RecyclerView and
 * an included large progress layout. The toolbar and the progress layout are each exposed as their
 * own binding. inflate builds the tree and passes it to bind. bind checks the three children in
 * order and returns a binding or throws for the first missing ID.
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

public final class MainPushChannelsBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView list;

  /**
   * Nested binding for the included progress layout found under progress_container, not the raw
   * view.
   */
  @NonNull
  public final ProgressLoadingLargeBinding progressContainer;

  public MainPushChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView list,
      @NonNull ProgressLoadingLargeBinding progressContainer) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.list = list;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPushChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPushChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same tree as attaching directly, but
    // bind still receives the layout's root instead of parent.
    View root = inflater.inflate(R.layout.main_push_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPushChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_container;
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // Wrapped only after the progress_container lookup has succeeded, so bind here never
      // receives null.
      ProgressLoadingLargeBinding binding_progressContainer =
          ProgressLoadingLargeBinding.bind(progressContainer);

      // The root must be a LinearLayout; any other root makes this cast throw ClassCastException.
      return new MainPushChannelsBinding((LinearLayout) rootView, binding_etToolbar, list,
          binding_progressContainer);
    }
    // Because the checks run in order, a missing toolbar is reported ahead of a missing list or
    // progress view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
