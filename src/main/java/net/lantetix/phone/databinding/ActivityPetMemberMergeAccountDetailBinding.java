/*
 * Binds the activity_pet_member_merge_account_detail layout: a ConstraintLayout root, an
 * et_toolbar include wrapped in EtToolbarBinding, and a ProfileItemView. inflate builds the tree
 * and calls bind, which looks up the toolbar and then the profile view by ID. It returns them
 * together, or throws a NullPointerException naming the first ID not found.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ProfileItemView;

public final class ActivityPetMemberMergeAccountDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final ProfileItemView profileItemView;

  public ActivityPetMemberMergeAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull ProfileItemView profileItemView) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.profileItemView = profileItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetMemberMergeAccountDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetMemberMergeAccountDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself; attaching
    // happens below only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_pet_member_merge_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetMemberMergeAccountDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null result at either lookup breaks here, leaving id at the ID that failed for the error
    // message.
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.profile_item_view;
      ProfileItemView profileItemView = ViewBindings.findChildViewById(rootView, id);
      if (profileItemView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityPetMemberMergeAccountDetailBinding((ConstraintLayout) rootView,
          binding_etToolbar, profileItemView);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
