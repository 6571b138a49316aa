/*
 * Binds a list_item_event_photo row: a RelativeLayout holding a photo, a count, a label, a
 * background behind the text and a ConstraintLayout Group. The inflate overloads inflate the
 * layout and pass it to bind. bind resolves the five children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemEventPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BaseTextView count;

  /**
   * A ConstraintLayout Group applies the visibility set on it to the views it references, so the
   * bottom text can be shown or hidden as one unit through this field.
   */
  @NonNull
  public final Group groupBottomText;

  @NonNull
  public final BaseTextView label;

  @NonNull
  public final IndicatorImage photo;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View textBackground;

  public ListItemEventPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseTextView count, @NonNull Group groupBottomText, @NonNull BaseTextView label,
      @NonNull IndicatorImage photo, @NonNull View textBackground) {
    this.rootView = rootView;
    this.count = count;
    this.groupBottomText = groupBottomText;
    this.label = label;
    this.photo = photo;
    this.textBackground = textBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the check below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_event_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is count, group_bottom_text, label, photo, text_background; the Group is
      // found by ID like any other child view.
      id = R.id.count;
      BaseTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.group_bottom_text;
      Group groupBottomText = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomText == null) {
        break missingId;
      }

      id = R.id.label;
      BaseTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.photo;
      IndicatorImage photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text_background;
      View textBackground = ViewBindings.findChildViewById(rootView, id);
      if (textBackground == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all five children are found.
      return new ListItemEventPhotoBinding((RelativeLayout) rootView, count, groupBottomText, label,
          photo, textBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
