/*
 * Binds the list_item_grid_layout layout, whose root is a ConstraintGridLayout, and exposes that
 * root under two fields. inflate builds the view tree and hands it to bind, which wraps the view
 * without looking up any child.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ConstraintGridLayout;

public final class ListItemGridLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintGridLayout rootView;

  /**
   * Refers to the same object as rootView; the container is the layout's root itself, not a child.
   */
  @NonNull
  public final ConstraintGridLayout etGridContainer;

  public ListItemGridLayoutBinding(@NonNull ConstraintGridLayout rootView,
      @NonNull ConstraintGridLayout etGridContainer) {
    this.rootView = rootView;
    this.etGridContainer = etGridContainer;
  }

  @Override
  @NonNull
  public ConstraintGridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get layout params. addView below attaches the root when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGridLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id search is done, so bind fails only on null input or on a root that is not a
    // ConstraintGridLayout.
    ConstraintGridLayout etGridContainer = (ConstraintGridLayout) rootView;

    return new ListItemGridLayoutBinding((ConstraintGridLayout) rootView, etGridContainer);
  }
}
