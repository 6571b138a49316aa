/*
 * Binds list_item_subscription_empty_view, a ConstraintLayout with an ImageView at add_button and
 * a plain View at reference. Both inflate overloads end in bind, which requires the two children
 * and throws NullPointerException naming the first one it cannot find.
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

import net.lantetix.phone.R;

public final class ListItemSubscriptionEmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final View reference;

  public ListItemSubscriptionEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull View reference) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.reference = reference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubscriptionEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubscriptionEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_subscription_empty_view, parent, false);
    // When attaching, the root is added after inflation rather than by the inflater, and parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubscriptionEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.reference;
      // reference is checked after add_button, so if both are absent only add_button is named.
      View reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views.
      return new ListItemSubscriptionEmptyViewBinding((ConstraintLayout) rootView, addButton,
          reference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
