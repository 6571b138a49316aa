/*
 * Binds the views of the list_item_redemption_list layout to typed fields: a header icon and
 * header text, a RecyclerView and a title. Both inflate overloads inflate the layout and pass the
 * root to bind, and bind can also be called directly on a view already inflated from that layout.
 * bind checks each required child in turn and constructs the binding only when all four are found,
 * so every field is set once in the constructor and never changes afterwards.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemRedemptionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerAccessIcon;

  @NonNull
  public final BaseTextView headerAccessText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final BaseTextView title;

  public ListItemRedemptionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerAccessIcon, @NonNull BaseTextView headerAccessText,
      @NonNull RecyclerView list, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.headerAccessIcon = headerAccessIcon;
    this.headerAccessText = headerAccessText;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRedemptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRedemptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root, and
    // attaching is left to the next step. A true attachToParent with a null parent therefore fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_redemption_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRedemptionListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a check breaks out of this block, id
    // names exactly the view that was not found. Checks run in field order, so only the first
    // absent view is reported.
    missingId: {
      id = R.id.header_access_icon;
      ImageView headerAccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerAccessIcon == null) {
        break missingId;
      }

      id = R.id.header_access_text;
      BaseTextView headerAccessText = ViewBindings.findChildViewById(rootView, id);
      if (headerAccessText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemRedemptionListBinding((ConstraintLayout) rootView, headerAccessIcon,
          headerAccessText, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
