/*
 * Binds a layout with a list view and a progress bar under a LinearLayout root, exposed both as
 * rootView and as root. The inflate overloads end in bind, which looks up the list and the
 * progress bar by id, then casts the root and builds the holder. If either child is missing, it
 * throws a NullPointerException naming the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class AppWidgetNewsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView, filled by cast in bind.
   */
  @NonNull
  public final LinearLayout root;

  public AppWidgetNewsListBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressBar = progressBar;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when given; attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_widget_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_view;
      // Lookup searches below the root, not the root itself, so the list must be a descendant.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast follows both lookups, so missing children are reported before a root of the wrong
      // type throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new AppWidgetNewsListBinding((LinearLayout) rootView, listView, progressBar, root);
    }
    // For example, with list_view found but progress_bar absent, id still holds R.id.progress_bar
    // when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
