/*
 * Binds the fragment_event_bookmark layout, with a RelativeLayout root, to its list, progress bar
 * and warning page. The inflate methods build the view tree and pass its root to bind. bind finds
 * each child by ID and either returns a fully populated binding or throws a NullPointerException
 * naming the missing view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentEventBookmarkBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind fills it by casting, so the layout root must be a
   * RelativeLayout.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pagerProgressBar;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentEventBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar pagerProgressBar,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.pagerProgressBar = pagerProgressBar;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root instead of parent, while parent still
    // supplies layout params. The attach branch dereferences parent, so a true flag with a null
    // parent throws.
    View root = inflater.inflate(R.layout.fragment_event_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw. id
    // always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when list was found. If both list and pager_progressBar are missing, the
      // error names list.
      id = R.id.pager_progressBar;
      ProgressBar pagerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pagerProgressBar == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new FragmentEventBookmarkBinding((RelativeLayout) rootView, list, pagerProgressBar,
          warningPage);
    }
    // Converts the failing numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
