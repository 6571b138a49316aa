/*
 * Binds the activity_pet_member_center layout to typed fields: a CoordinatorLayout root with
 * content_frame, et_app_bar_layout, an included et_toolbar and fragment_container. The inflate
 * overloads build the tree and defer to bind, which checks the four IDs in that order and builds
 * an EtToolbarBinding for the toolbar view. It returns one object, and the first ID it cannot find
 * is reported by resource name in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;

public final class ActivityPetMemberCenterBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Holds the toolbar as its own binding object, made by EtToolbarBinding.bind from the et_toolbar
   * view.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityPetMemberCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull AppBarLayout etAppBarLayout,
      @NonNull EtToolbarBinding etToolbar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root the parent's
    // layout params without adding it yet.
    View root = inflater.inflate(R.layout.activity_pet_member_center, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetMemberCenterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup either continues or breaks out to the throw, so a returned binding never holds
    // a null reference.
    missingId: {
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityPetMemberCenterBinding((CoordinatorLayout) rootView, contentFrame,
          etAppBarLayout, binding_etToolbar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
