/*
 * Binds the list_item_live_label layout: a ConstraintLayout root with a label text view, a divider
 * and a live icon. bind confirms the three children by id and also exposes the root as
 * labelContainer. It is called on its own and also from ListItemLiveLargeItemBinding, which hands
 * it a view nested inside that larger layout.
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
import net.lantetix.phone.widget.FontScaleTextView;

public final class ListItemLiveLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontScaleTextView label;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout labelContainer;

  @NonNull
  public final View labelDivider;

  @NonNull
  public final ImageView liveIcon;

  public ListItemLiveLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontScaleTextView label, @NonNull ConstraintLayout labelContainer,
      @NonNull View labelDivider, @NonNull ImageView liveIcon) {
    this.rootView = rootView;
    this.label = label;
    this.labelContainer = labelContainer;
    this.labelDivider = labelDivider;
    this.liveIcon = liveIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_live_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveLabelBinding bind(@NonNull View rootView) {
    // Records the id being sought so that, after a break, the exception can name it. Lookups run
    // label, then label_divider, then live_icon.
    int id;
    missingId: {
      id = R.id.label;
      FontScaleTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting the root cannot fail the id search. A root that is not a ConstraintLayout throws
      // ClassCastException here, after label has already been found.
      ConstraintLayout labelContainer = (ConstraintLayout) rootView;

      id = R.id.label_divider;
      View labelDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelDivider == null) {
        break missingId;
      }

      id = R.id.live_icon;
      ImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      return new ListItemLiveLabelBinding((ConstraintLayout) rootView, label, labelContainer,
          labelDivider, liveIcon);
    }
    // Reached only when a lookup returned null. For example, if live_icon is missing, label and
    // label_divider succeed first, id is left at live_icon, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
