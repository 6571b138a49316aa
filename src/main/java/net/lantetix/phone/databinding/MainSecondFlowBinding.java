/*
 * Binds the main_second_flow layout, whose CoordinatorLayout root holds a content frame, an app
 * bar layout and a toolbar. inflate hands the inflated tree to bind. bind resolves the three
 * children by id and reuses the root itself as contentRoot. The first id not found ends the search
 * and is reported in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;

public final class MainSecondFlowBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  /**
   * This is not a separate child: bind assigns the root view here, so contentRoot and rootView are
   * the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final Toolbar etToolbar;

  public MainSecondFlowBinding(CoordinatorLayout rootView,
      RelativeLayout contentFrame, CoordinatorLayout contentRoot,
      AppBarLayout etAppBarLayout, Toolbar etToolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSecondFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSecondFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout itself. It is added to parent only
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_second_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSecondFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // No lookup is done for contentRoot, so it never triggers the missing-id path. The cast
      // fails with ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }

      return new MainSecondFlowBinding((CoordinatorLayout) rootView, contentFrame, contentRoot,
          etAppBarLayout, etToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
