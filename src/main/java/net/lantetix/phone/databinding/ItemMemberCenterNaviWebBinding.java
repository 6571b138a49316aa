/*
 * Binds the item_member_center_navi_web layout, a CardView root around one NaviView. inflate
 * builds the tree and passes it to bind, which finds navi_view by id and returns both references.
 * bind can also be called on an already inflated root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.NaviView;

public final class ItemMemberCenterNaviWebBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final NaviView naviView;

  public ItemMemberCenterNaviWebBinding(@NonNull CardView rootView, @NonNull NaviView naviView) {
    this.rootView = rootView;
    this.naviView = naviView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberCenterNaviWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberCenterNaviWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_member_center_navi_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberCenterNaviWebBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.navi_view;
      // A null result means no navi_view exists under the root; the break skips construction and
      // reports that id.
      NaviView naviView = ViewBindings.findChildViewById(rootView, id);
      if (naviView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemMemberCenterNaviWebBinding((CardView) rootView, naviView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
