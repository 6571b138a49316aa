/*
 * Binds a list_item_flow_bar row: a RelativeLayout root holding a CircularPrefixView image and a
 * title. inflate produces the view and passes it to bind, which finds both children by ID in
 * order. A missing child makes bind throw with that child's resource name instead of returning a
 * binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;

public final class ListItemFlowBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CircularPrefixView image;

  @NonNull
  public final BaseTextView title;

  public ListItemFlowBarBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularPrefixView image, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFlowBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, detached inflation for callers that attach the row themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFlowBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_flow_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFlowBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image is checked before title, so when both are absent the message names image.
      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast to RelativeLayout fails with
      // ClassCastException for any other root type.
      return new ListItemFlowBarBinding((RelativeLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
