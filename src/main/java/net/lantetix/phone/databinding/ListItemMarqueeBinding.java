/*
 * Binds the list_item_marquee layout, whose root is itself the text view, so bind makes no child
 * lookups. bind rejects null, then casts the given view, and both fields end up referring to that
 * one view.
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

public final class ListItemMarqueeBinding implements ViewBinding {
  @NonNull
  public final FontScaleTextView rootView;

  @NonNull
  public final FontScaleTextView marqueeText;

  public ListItemMarqueeBinding(@NonNull FontScaleTextView rootView,
      @NonNull FontScaleTextView marqueeText) {
    this.rootView = rootView;
    this.marqueeText = marqueeText;
  }

  @Override
  @NonNull
  public FontScaleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMarqueeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarqueeBinding bind(@NonNull View rootView) {
    // A null view is rejected here, with the parameter name as the message, before either cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view is not a FontScaleTextView; marqueeText and
    // rootView become the same object.
    FontScaleTextView textView = (FontScaleTextView) rootView;

    return new ListItemMarqueeBinding((FontScaleTextView) rootView, textView);
  }
}
