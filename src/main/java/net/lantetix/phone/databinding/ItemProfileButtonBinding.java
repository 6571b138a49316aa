/*
 * Wraps the item_profile_button layout, whose root view is a BaseTextView and also the only view
 * exposed, as title. inflate creates it and bind wraps it without any child lookups.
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

public final class ItemProfileButtonBinding implements ViewBinding {
  @NonNull
  public final BaseTextView rootView;

  @NonNull
  public final BaseTextView title;

  public ItemProfileButtonBinding(@NonNull BaseTextView rootView, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public BaseTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_profile_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileButtonBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, a null root is the only missing view that can be reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root itself; a root that is not a BaseTextView throws ClassCastException here.
    BaseTextView title = (BaseTextView) rootView;

    return new ItemProfileButtonBinding((BaseTextView) rootView, title);
  }
}
