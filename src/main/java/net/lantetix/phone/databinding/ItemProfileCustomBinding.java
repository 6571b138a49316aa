/*
 * Wraps the item_profile_custom layout, a single BaseTextView that serves as both root and title.
 * The two inflate overloads end in bind, which checks for null and casts rather than searching by
 * id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ItemProfileCustomBinding implements ViewBinding {
  @NonNull
  public final BaseTextView rootView;

  @NonNull
  public final BaseTextView title;

  public ItemProfileCustomBinding(@NonNull BaseTextView rootView, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public BaseTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps root as the layout's own BaseTextView,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.item_profile_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCustomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; throws ClassCastException if the root is of another type.
    BaseTextView title = (BaseTextView) rootView;

    return new ItemProfileCustomBinding((BaseTextView) rootView, title);
  }
}
