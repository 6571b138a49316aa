/*
 * Binds the main_pet_list layout: a toolbar included as its own binding, a RecyclerView and a
 * warning page under a ConstraintLayout root. Inflating always ends in bind, which either returns
 * a binding with all three fields set or throws for the first absent ID.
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
import net.lantetix.phone.widget.WarningPageView;

public final class MainPetListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final WarningPageView warningPage;

  public MainPetListBinding(@NonNull ConstraintLayout rootView, @NonNull EtToolbarBinding etToolbar,
      @NonNull RecyclerView list, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.list = list;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply to the root, but attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.main_pet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar is checked first, so a missing toolbar is reported even if list or
      // warning_page is also absent.
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding before the remaining lookups.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new MainPetListBinding((ConstraintLayout) rootView, binding_etToolbar, list,
          warningPage);
    }
    // id holds the ID whose lookup failed; it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
