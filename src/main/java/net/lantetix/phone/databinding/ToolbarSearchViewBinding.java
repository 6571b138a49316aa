/*
 * Inflates or wraps the toolbar_search_view layout and holds its ConstraintLayout root, the search
 * icon and the search text view. bind looks up search_view_icon and search_view_text by id. It
 * fills both rootView and searchViewRoot with the same root object, so the two fields always refer
 * to one view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ToolbarSearchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchViewIcon;

  @NonNull
  public final ConstraintLayout searchViewRoot;

  @NonNull
  public final BaseTextView searchViewText;

  /**
   * The icon comes first in the parameter list, before the root, unlike the field order, so
   * callers passing arguments by position must follow this order.
   */
  public ToolbarSearchViewBinding(@NonNull ImageView searchViewIcon,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout searchViewRoot,
      @NonNull BaseTextView searchViewText) {
    this.rootView = rootView;
    this.searchViewIcon = searchViewIcon;
    this.searchViewRoot = searchViewRoot;
    this.searchViewText = searchViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    missingId: {
      id = R.id.search_view_icon;
      ImageView searchViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchViewIcon == null) {
        break missingId;
      }

      // No lookup is made for the root itself: the passed view is cast and reused, and the cast
      // throws ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.search_view_text;
      BaseTextView searchViewText = ViewBindings.findChildViewById(rootView, id);
      if (searchViewText == null) {
        break missingId;
      }

      return new ToolbarSearchViewBinding(searchViewIcon, root, root, searchViewText);
    }
    // Reached only by a break above, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
