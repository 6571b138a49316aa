/*
 * Binds list_item_redemption, a RelativeLayout root containing an ImageView and two BaseTextViews,
 * and exposes each as a final non-null field. inflate creates the views and delegates to bind.
 * bind checks background, due_date and redemption_item_title in that order and throws on the first
 * one absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class of list_item_redemption.xml. Use this class to access views in list_item_redemption.xml by calling
 * <pre>
 * ListItemRedemptionBinding binding = ListItemRedemptionBinding.inflate(layoutInflater);
 * binding.getRoot();
 * binding.background;
 * binding.dueDate;
 * binding.redemptionItemTitle;
 * </pre>
 *
 */
public final class ListItemRedemptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView background;

  @NonNull
  public final BaseTextView dueDate;

  @NonNull
  public final BaseTextView redemptionItemTitle;

  public ListItemRedemptionBinding(@NonNull RelativeLayout root, @NonNull ImageView background,
      @NonNull BaseTextView dueDate, @NonNull BaseTextView redemptionItemTitle) {
    this.root = root;
    this.background = background;
    this.dueDate = dueDate;
    this.redemptionItemTitle = redemptionItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so its XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the call returns the RelativeLayout root itself. The optional
    // addView afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRedemptionBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the constructor to the throw, carrying the current id. For
    // example, with background and due_date present but redemption_item_title absent, the message
    // names redemption_item_title.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.due_date;
      BaseTextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.redemption_item_title;
      BaseTextView redemptionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (redemptionItemTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListItemRedemptionBinding((RelativeLayout) rootView, background, dueDate,
          redemptionItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, an unchecked exception, so callers get no
    // compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
