/*
 * Binds a view tree inflated from the list_item_video_channel_category_header layout to typed
 * fields for a category icon, label, divider and see-all text. The root ConstraintLayout is
 * exposed both as rootView and as labelContainer. inflate builds the tree and passes its root to
 * bind, or bind is called on a tree that exists already. bind finds four child ids in a fixed
 * order and stops at the first absent one with a NullPointerException naming it.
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

public final class ListItemVideoChannelCategoryHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final FontScaleTextView categoryLabel;

  /**
   * A plain View, typed no further than View.
   */
  @NonNull
  public final View divider;

  /**
   * Same object as rootView, taken from the root by cast in bind.
   */
  @NonNull
  public final ConstraintLayout labelContainer;

  @NonNull
  public final FontScaleTextView seeAllText;

  public ListItemVideoChannelCategoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull FontScaleTextView categoryLabel,
      @NonNull View divider, @NonNull ConstraintLayout labelContainer,
      @NonNull FontScaleTextView seeAllText) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryLabel = categoryLabel;
    this.divider = divider;
    this.labelContainer = labelContainer;
    this.seeAllText = seeAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoChannelCategoryHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the call still returns the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_header, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the missing view.
      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_label;
      FontScaleTextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast here. This cast sits
      // between lookups, so a root of the wrong type throws ClassCastException after divider is
      // found but before see_all_text is checked.
      ConstraintLayout labelContainer = (ConstraintLayout) rootView;

      id = R.id.see_all_text;
      FontScaleTextView seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      // The root is cast a second time, so rootView and labelContainer refer to the same object.
      return new ListItemVideoChannelCategoryHeaderBinding((ConstraintLayout) rootView, categoryIcon,
          categoryLabel, divider, labelContainer, seeAllText);
    }
    // For example, a header lacking see_all_text gives "Missing required view with ID: " followed
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
