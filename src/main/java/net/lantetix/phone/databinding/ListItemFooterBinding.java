/*
 * Binds list_item_footer, a layout whose root is used as a plain View with no children to look up.
 * inflate produces that view and bind only checks it for null before wrapping it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class ListItemFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ListItemFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the footer detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFooterBinding bind(@NonNull View rootView) {
    // There is no cast or child lookup to fail on null, so without this check a null root would be
    // stored silently and only break later at getRoot callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemFooterBinding(rootView);
  }
}
