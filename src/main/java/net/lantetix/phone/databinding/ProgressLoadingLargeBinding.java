/*
 * Wraps the progress_loading_large layout, whose only view is a ProgressBar root, so binding needs
 * no child lookup and just casts the root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class ProgressLoadingLargeBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  /**
   * Refers to the same ProgressBar as rootView; bind sets both fields from the one root.
   */
  @NonNull
  public final ProgressBar pagerProgressBar;

  public ProgressLoadingLargeBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar pagerProgressBar) {
    this.rootView = rootView;
    this.pagerProgressBar = pagerProgressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoadingLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoadingLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, the addView call below throws.
    View root = inflater.inflate(R.layout.progress_loading_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoadingLargeBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null from a caller is turned into a
    // NullPointerException with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar pagerProgressBar = (ProgressBar) rootView;
    return new ProgressLoadingLargeBinding((ProgressBar) rootView, pagerProgressBar);
  }
}
