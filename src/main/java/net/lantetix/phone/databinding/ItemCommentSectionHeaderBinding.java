/*
 * Wraps the item_comment_section_header layout, whose root is itself a single BaseTextView, so no
 * child lookup is needed. inflate creates that view and bind casts it, exposing it both as
 * rootView and as text.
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

public final class ItemCommentSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final BaseTextView rootView;

  @NonNull
  public final BaseTextView text;

  public ItemCommentSectionHeaderBinding(@NonNull BaseTextView rootView,
      @NonNull BaseTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public BaseTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentSectionHeaderBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of per-id lookups, since there are no children to
    // report as missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and text are the same object; a root that is not a BaseTextView throws
    // ClassCastException.
    BaseTextView text = (BaseTextView) rootView;

    return new ItemCommentSectionHeaderBinding((BaseTextView) rootView, text);
  }
}
