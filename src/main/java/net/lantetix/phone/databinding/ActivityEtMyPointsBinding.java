/*
 * Binds the activity_et_my_points layout to typed fields: a CoordinatorLayout root with
 * content_frame, et_app_bar_layout, an included et_toolbar and fragment_container. bind looks
 * these up by ID in that order and returns them in one object, wrapping the toolbar view in an
 * EtToolbarBinding. The first ID not found ends the search with a NullPointerException naming it.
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

public final class ActivityEtMyPointsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Nested binding for the et_toolbar include, built from the view found under that ID rather than
   * stored as a raw View.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityEtMyPointsBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityEtMyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEtMyPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_et_my_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEtMyPointsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here to the throw, with id still holding the ID just searched for;
    // for example, it holds R.id.fragment_container if only that view is absent.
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
      // Runs only once etToolbar is known to be non-null; errors from the nested bind are not
      // converted to the missing-ID message.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityEtMyPointsBinding((CoordinatorLayout) rootView, contentFrame,
          etAppBarLayout, binding_etToolbar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
