/*
 * Binds the list_item_widget_setting layout, a ConstraintLayout root with three required children,
 * into one object of typed references. The inflate overloads inflate without attaching, optionally
 * add the root to the given parent, and then call bind. bind checks each child by id in order and
 * fails with a NullPointerException naming the first one absent.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWidgetSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgMove;

  @NonNull
  public final BaseTextView tvWidgetName;

  public ListItemWidgetSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imgMove, @NonNull BaseTextView tvWidgetName) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgMove = imgMove;
    this.tvWidgetName = tvWidgetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the row root; if attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.list_item_widget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetSettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id tracks the lookup in progress; a null result jumps past the return so the error below
    // reports that id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_move;
      ImageView imgMove = ViewBindings.findChildViewById(rootView, id);
      if (imgMove == null) {
        break missingId;
      }

      id = R.id.tv_widget_name;
      BaseTextView tvWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetName == null) {
        break missingId;
      }

      // The root cast is only reached here, after all three lookups, so a wrong root type surfaces
      // as a ClassCastException rather than a missing-view error.
      return new ListItemWidgetSettingBinding((ConstraintLayout) rootView, divider, imgMove,
          tvWidgetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
