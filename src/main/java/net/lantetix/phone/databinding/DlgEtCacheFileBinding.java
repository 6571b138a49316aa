/*
 * Binds the cache-file dialog layout: a LinearLayout root with a title TextView, an
 * ExpandableListView of files and two buttons. Both inflate overloads end in bind, which looks up
 * the four children one after another and stops at the first absent one. Only when all four exist
 * is the binding built, with the root cast to LinearLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class DlgEtCacheFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button clearAll;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final ExpandableListView fileList;

  public DlgEtCacheFileBinding(@NonNull LinearLayout rootView, @NonNull Button clearAll,
      @NonNull Button closeBtn, @NonNull TextView dlgTitle, @NonNull ExpandableListView fileList) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.closeBtn = closeBtn;
    this.dlgTitle = dlgTitle;
    this.fileList = fileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgEtCacheFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgEtCacheFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself. When attachToParent is true the root is added
    // to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dlg_et_cache_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgEtCacheFileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order is clear_all, close_btn, dlg_title, file_list. If close_btn and file_list are
    // both absent, id holds close_btn at the break, so the message names close_btn.
    missingId: {
      id = R.id.clear_all;
      Button clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.file_list;
      ExpandableListView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      // Each found view is passed straight to the constructor, so the fields refer to the same
      // objects that sit in the inflated tree.
      return new DlgEtCacheFileBinding((LinearLayout) rootView, clearAll, closeBtn, dlgTitle,
          fileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
