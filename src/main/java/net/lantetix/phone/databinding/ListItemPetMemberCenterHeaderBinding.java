/*
 * Binds list_item_pet_member_center_header, a ConstraintLayout root holding a single
 * PetMemberCardView. inflate builds the tree and bind checks for that one child, so an instance
 * exists only when the child is present.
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
import net.lantetix.phone.widget.PetMemberCardView;

/**
 * A view binding class of list_item_pet_member_center_header.xml. Use this class to access views in list_item_pet_member_center_header.xml by calling
 * <pre>
 * ListItemPetMemberCenterHeaderBinding binding = ListItemPetMemberCenterHeaderBinding.inflate(layoutInflater);
 * binding.getRoot();
 * binding.petMemberCardView;
 * </pre>
 *
 */
public final class ListItemPetMemberCenterHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PetMemberCardView petMemberCardView;

  public ListItemPetMemberCenterHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull PetMemberCardView petMemberCardView) {
    this.root = root;
    this.petMemberCardView = petMemberCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemPetMemberCenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller places the returned root itself, and its XML layout
    // params are not applied until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPetMemberCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the ConstraintLayout root for bind. addView then attaches
    // it, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_pet_member_center_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPetMemberCenterHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always reports pet_member_card_view to the shared throw below.
    missingId: {
      id = R.id.pet_member_card_view;
      PetMemberCardView petMemberCardView = ViewBindings.findChildViewById(rootView, id);
      if (petMemberCardView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemPetMemberCenterHeaderBinding((ConstraintLayout) rootView,
          petMemberCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
