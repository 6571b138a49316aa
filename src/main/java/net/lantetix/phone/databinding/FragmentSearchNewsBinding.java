/*
 * Wraps a RelativeLayout root holding a RecyclerView and a WarningPageView. Callers get an
 * instance from inflate, or from bind on an existing view. bind requires both children, checking
 * the list before the warning page, and throws a NullPointerException naming the first one absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentSearchNewsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentSearchNewsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      // The result is cast to the declared type, so a view of another class under this id fails
      // with ClassCastException rather than returning null.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // Reaching this point means both lookups succeeded. The root cast fails with
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentSearchNewsBinding((RelativeLayout) rootView, list, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
