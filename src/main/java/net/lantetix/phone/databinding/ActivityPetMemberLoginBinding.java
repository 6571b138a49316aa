/*
 * Binds the activity_pet_member_login layout: a RelativeLayout root, a toolbar include wrapped as
 * EtMemberToolbarBinding, and a frame_container RelativeLayout. bind resolves et_toolbar first and
 * frame_container second, returning the three together or throwing with the resource name of the
 * first ID it fails to find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ActivityPetMemberLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Nested binding built from the view under et_toolbar, not the raw view itself.
   */
  @NonNull
  public final EtMemberToolbarBinding etToolbar;

  @NonNull
  public final RelativeLayout frameContainer;

  public ActivityPetMemberLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EtMemberToolbarBinding etToolbar, @NonNull RelativeLayout frameContainer) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetMemberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetMemberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pet_member_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetMemberLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Made before frame_container is searched, so if only frame_container is absent, this nested
      // bind has already run when the exception is thrown.
      EtMemberToolbarBinding binding_etToolbar = EtMemberToolbarBinding.bind(etToolbar);

      id = R.id.frame_container;
      RelativeLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new ActivityPetMemberLoginBinding((RelativeLayout) rootView, binding_etToolbar,
          frameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
