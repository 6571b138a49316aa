/*
 * Binds the main_see_all layout: a LinearLayout root containing an included toolbar, a progress
 * bar, a RecyclerView and a WarningPageView. bind checks the four children in order and wraps the
 * toolbar in its own EtToolbarBinding as soon as it is found. It builds the holder only when all
 * are present and names the first absent id in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class MainSeeAllBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Holds the nested binding for the included toolbar, not the toolbar View itself.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final ProgressBar pagerProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WarningPageView warningPage;

  public MainSeeAllBinding(LinearLayout rootView, EtToolbarBinding etToolbar,
      ProgressBar pagerProgressBar, RecyclerView recyclerView,
      WarningPageView warningPage) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.pagerProgressBar = pagerProgressBar;
    this.recyclerView = recyclerView;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated layout is what bind receives. Adding to parent
    // happens next and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSeeAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      // This lookup is reached only after the toolbar binding was built. For example, if
      // et_toolbar is present and pager_progressBar is missing, the message names
      // pager_progressBar even if warning_page is also absent.
      id = R.id.pager_progressBar;
      ProgressBar pagerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pagerProgressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new MainSeeAllBinding((LinearLayout) rootView, binding_etToolbar, pagerProgressBar,
          recyclerView, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
