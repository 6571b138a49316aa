/*
 * Binds a ConstraintLayout root to a RecyclerView, a RelativeLayout and a WarningPageView, plus
 * mainContent, which is the root itself. Both inflate overloads end in bind. bind looks the three
 * children up by id in order (list, progress_container, warning_page). It aborts at the first null
 * and reports that id in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentSubcategoryDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Refers to the same object as rootView, so changes made through either field apply to the whole
   * layout.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentSubcategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ConstraintLayout mainContent,
      @NonNull RelativeLayout progressContainer, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.mainContent = mainContent;
    this.progressContainer = progressContainer;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubcategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subcategory_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by lookup, so no id is set for it and it cannot trigger
      // the missing-view path. Its position between lookups does not change which id a failure
      // reports.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new FragmentSubcategoryDetailBinding((ConstraintLayout) rootView, list, mainContent,
          progressContainer, warningPage);
    }
    // Example: if list and progress_container are found but warning_page is not, id holds
    // R.id.warning_page and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
