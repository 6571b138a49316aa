/*
 * Holds typed references to the views of a list_item_et_cache_file row: a RelativeLayout root with
 * a delete icon, an indicator icon and a title. The inflate overloads inflate the layout and hand
 * it to bind, which resolves each child by ID and builds the binding. If any child is absent, bind
 * throws instead of returning.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemEtCacheFileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteItem;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView title;

  public ListItemEtCacheFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteItem, @NonNull ImageView indicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEtCacheFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the row detached, for callers that add it to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEtCacheFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row; attaching happens explicitly below only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_et_cache_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEtCacheFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order delete_item, indicator, title. Only the first missing one is
    // reported, because the block is left at that point.
    missingId: {
      id = R.id.delete_item;
      ImageView deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemEtCacheFileBinding((RelativeLayout) rootView, deleteItem, indicator,
          title);
    }
    // getResourceName turns the int ID into its readable resource name for the message; an ID the
    // resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
