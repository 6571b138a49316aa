/*
 * Binds the list_item_grid_pager layout: a ConstraintLayout root holding a RecyclerView with id
 * grid_pager. bind looks that child up and fails at once if the layout lacks it, so any binding it
 * returns has a non-null gridPager.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemGridPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridPager;

  public ListItemGridPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridPager) {
    this.rootView = rootView;
    this.gridPager = gridPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGridPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGridPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_grid_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGridPagerBinding bind(@NonNull View rootView) {
    // id holds the id being searched. After a break out of the labelled block, the failure message
    // uses it to name the missing view.
    int id;
    missingId: {
      id = R.id.grid_pager;
      // findChildViewById returns null when no view under rootView has this id, which sends
      // control to the throw below.
      RecyclerView gridPager = ViewBindings.findChildViewById(rootView, id);
      if (gridPager == null) {
        break missingId;
      }

      return new ListItemGridPagerBinding((ConstraintLayout) rootView, gridPager);
    }
    // Turns the numeric id into its resource name, such as one ending in id/grid_pager, so the
    // exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
