/*
 * Binds list_item_coverage_tag, a layout whose root is itself a FontScaleTextView with no child
 * views to look up. inflate produces the view and passes it to bind, which only checks and casts
 * the root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;

public final class ListItemCoverageTagBinding implements ViewBinding {
  @NonNull
  public final FontScaleTextView rootView;

  @NonNull
  public final FontScaleTextView title;

  public ListItemCoverageTagBinding(@NonNull FontScaleTextView rootView,
      @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FontScaleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCoverageTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoverageTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_coverage_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoverageTagBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument, and casting null succeeds in Java, so
    // without this check a null would reach both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself, so title and rootView refer to one object; a root of
    // another type throws ClassCastException here.
    FontScaleTextView title = (FontScaleTextView) rootView;

    return new ListItemCoverageTagBinding((FontScaleTextView) rootView, title);
  }
}
