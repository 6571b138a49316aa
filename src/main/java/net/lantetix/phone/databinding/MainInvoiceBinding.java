/*
 * Binds the main_invoice layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind looks up each required child by ID in a fixed order and creates the holder only
 * when every lookup finds a view. The root must be a CoordinatorLayout, and it is exposed twice:
 * as root and as contentRoot.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;

public final class MainInvoiceBinding implements ViewBinding {
  /**
   * Same object as contentRoot; getRoot returns this reference.
   */
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  @NonNull
  public final ConstraintLayout etTabBar;

  @NonNull
  public final BoldSelectedTabLayout etTabLayout;

  @NonNull
  public final Toolbar etToolbar;

  /**
   * Keeps each reference as given; bind is the path that rejects null views before calling it.
   */
  public MainInvoiceBinding(CoordinatorLayout rootView,
      RelativeLayout contentFrame, CoordinatorLayout contentRoot,
      AppBarLayout etAppBarLayout, ConstraintLayout etTabBar,
      BoldSelectedTabLayout etTabLayout, Toolbar etToolbar) {
    this.root = rootView;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.etAppBarLayout = etAppBarLayout;
    this.etTabBar = etTabBar;
    this.etTabLayout = etTabLayout;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false lets it build layout params from that
    // parent without attaching. addView then attaches the view, so passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainInvoiceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so after a break it names the view that was not found.
    // For example, if et_tab_bar is absent the search stops there, the message names et_tab_bar,
    // and et_tab_layout and et_toolbar are never checked.
    missingId: {
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so the root itself is taken by
      // cast. A root of another type fails here with ClassCastException, not with the missing-ID
      // error.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_tab_bar;
      ConstraintLayout etTabBar = ViewBindings.findChildViewById(rootView, id);
      if (etTabBar == null) {
        break missingId;
      }

      id = R.id.et_tab_layout;
      BoldSelectedTabLayout etTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (etTabLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }

      return new MainInvoiceBinding((CoordinatorLayout) rootView, contentFrame, contentRoot,
          etAppBarLayout, etTabBar, etTabLayout, etToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
