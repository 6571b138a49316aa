/*
 * Wraps a list item whose root is a FrameLayout and whose only required child is a
 * MemberCenterRealTimeView, found by the ID real_time_view. inflate loads the layout and passes it
 * to bind. bind returns the binding when the child exists and otherwise throws naming the ID, and
 * getRoot returns the frame.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.MemberCenterRealTimeView;

public final class ListItemMemberCenterRealTimeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MemberCenterRealTimeView realTimeView;

  public ListItemMemberCenterRealTimeBinding(@NonNull FrameLayout rootView,
      @NonNull MemberCenterRealTimeView realTimeView) {
    this.rootView = rootView;
    this.realTimeView = realTimeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterRealTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterRealTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the frame as the returned view while still using parent for its
    // LayoutParams.
    View root = inflater.inflate(R.layout.list_item_member_center_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterRealTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      id = R.id.real_time_view;
      MemberCenterRealTimeView realTimeView = ViewBindings.findChildViewById(rootView, id);
      if (realTimeView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // wrong root type would throw ClassCastException.
      return new ListItemMemberCenterRealTimeBinding((FrameLayout) rootView, realTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
