/*
 * Wraps a list item whose root is a LinearLayout holding four BaseTextView shortcuts and three
 * plain View dividers. inflate loads the layout and passes it to bind, which finds the seven
 * children by ID. bind either returns the binding or throws naming the first ID with no match.
 * Lookups and constructor arguments follow the alphabetical order of the ID names, so
 * shortcutFourth comes before shortcutSecond and shortcutThird rather than in counting order.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemMemberCenterShortcutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The dividers are typed as plain View, so a view of any class with these IDs is accepted. The
   * shortcut fields instead need a BaseTextView, or the lookup assignment throws
   * ClassCastException.
   */
  @NonNull
  public final View divideFirst;

  @NonNull
  public final View divideSecond;

  @NonNull
  public final View divideThird;

  @NonNull
  public final BaseTextView shortcutFirst;

  @NonNull
  public final BaseTextView shortcutFourth;

  @NonNull
  public final BaseTextView shortcutSecond;

  @NonNull
  public final BaseTextView shortcutThird;

  /**
   * Arguments are positional and several share a type, so swapping shortcutFourth with
   * shortcutSecond would still compile but put each view in the wrong field.
   */
  public ListItemMemberCenterShortcutBinding(@NonNull LinearLayout rootView,
      @NonNull View divideFirst, @NonNull View divideSecond, @NonNull View divideThird,
      @NonNull BaseTextView shortcutFirst, @NonNull BaseTextView shortcutFourth,
      @NonNull BaseTextView shortcutSecond, @NonNull BaseTextView shortcutThird) {
    this.rootView = rootView;
    this.divideFirst = divideFirst;
    this.divideSecond = divideSecond;
    this.divideThird = divideThird;
    this.shortcutFirst = shortcutFirst;
    this.shortcutFourth = shortcutFourth;
    this.shortcutSecond = shortcutSecond;
    this.shortcutThird = shortcutThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterShortcutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterShortcutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false returns the LinearLayout itself and lets parent
    // supply its LayoutParams.
    View root = inflater.inflate(R.layout.list_item_member_center_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterShortcutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      // Dividers are checked before shortcuts, so a layout missing both divide_third and
      // shortcut_first reports divide_third.
      id = R.id.divide_first;
      View divideFirst = ViewBindings.findChildViewById(rootView, id);
      if (divideFirst == null) {
        break missingId;
      }

      id = R.id.divide_second;
      View divideSecond = ViewBindings.findChildViewById(rootView, id);
      if (divideSecond == null) {
        break missingId;
      }

      id = R.id.divide_third;
      View divideThird = ViewBindings.findChildViewById(rootView, id);
      if (divideThird == null) {
        break missingId;
      }

      id = R.id.shortcut_first;
      BaseTextView shortcutFirst = ViewBindings.findChildViewById(rootView, id);
      if (shortcutFirst == null) {
        break missingId;
      }

      id = R.id.shortcut_fourth;
      BaseTextView shortcutFourth = ViewBindings.findChildViewById(rootView, id);
      if (shortcutFourth == null) {
        break missingId;
      }

      id = R.id.shortcut_second;
      BaseTextView shortcutSecond = ViewBindings.findChildViewById(rootView, id);
      if (shortcutSecond == null) {
        break missingId;
      }

      id = R.id.shortcut_third;
      BaseTextView shortcutThird = ViewBindings.findChildViewById(rootView, id);
      if (shortcutThird == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once every child is found, so a missing ID is reported
      // ahead of a wrong root type.
      return new ListItemMemberCenterShortcutBinding((LinearLayout) rootView, divideFirst,
          divideSecond, divideThird, shortcutFirst, shortcutFourth, shortcutSecond, shortcutThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
