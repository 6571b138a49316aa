/*
 * Binds the activity_member_login layout, whose only referenced child is the et_toolbar include.
 * bind finds that view, wraps it in an EtMemberToolbarBinding and pairs it with the LinearLayout
 * root; if the ID is absent it throws a NullPointerException carrying the ID's resource name.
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

import net.lantetix.phone.R;

public final class ActivityMemberLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EtMemberToolbarBinding etToolbar;

  public ActivityMemberLoginBinding(@NonNull LinearLayout rootView,
      @NonNull EtMemberToolbarBinding etToolbar) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.activity_member_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtMemberToolbarBinding binding_etToolbar = EtMemberToolbarBinding.bind(etToolbar);

      // The root cast assumes the layout's top view is a LinearLayout.
      return new ActivityMemberLoginBinding((LinearLayout) rootView, binding_etToolbar);
    }
    // Only reached through the break, so id here is always et_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
