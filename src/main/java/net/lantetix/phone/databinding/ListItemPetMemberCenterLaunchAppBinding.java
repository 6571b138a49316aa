/*
 * Binds list_item_pet_member_center_launch_app: a ConstraintLayout root, exposed both as root and
 * as frameLayout, plus one ImageView. bind casts the root first, then looks up the image by id. It
 * passes the three references to a constructor that takes the image first and the two layout
 * references after it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class of list_item_pet_member_center_launch_app.xml. Use this class to access views in list_item_pet_member_center_launch_app.xml by calling
 * <pre>
 * ListItemPetMemberCenterLaunchAppBinding binding = ListItemPetMemberCenterLaunchAppBinding.inflate(layoutInflater);
 * binding.getRoot();
 * binding.frameLayout;
 * binding.imageviewLoginPets;
 * </pre>
 *
 */
public final class ListItemPetMemberCenterLaunchAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root; bind assigns both from the single rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imageviewLoginPets;

  /**
   * Argument order differs from the field order: the image comes first, then root, then
   * frameLayout. Swapping the two layout arguments changes nothing, since bind passes the same
   * object for both.
   */
  public ListItemPetMemberCenterLaunchAppBinding(@NonNull ImageView imageviewLoginPets,
      @NonNull ConstraintLayout root, @NonNull ConstraintLayout frameLayout) {
    this.root = root;
    this.frameLayout = frameLayout;
    this.imageviewLoginPets = imageviewLoginPets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemPetMemberCenterLaunchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPetMemberCenterLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back for bind. Any attaching is done
    // by addView, with a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pet_member_center_launch_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPetMemberCenterLaunchAppBinding bind(@NonNull View rootView) {
    // The root view itself is the frame layout.
    ConstraintLayout frameLayout = (ConstraintLayout) rootView;

    // A failed lookup breaks out with id still R.id.imageview_login_pets, the only id tried, after
    // the cast above has already succeeded.
    int id;
    missingId: {
      id = R.id.imageview_login_pets;
      ImageView imageviewLoginPets = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLoginPets == null) {
        break missingId;
      }

      return new ListItemPetMemberCenterLaunchAppBinding(imageviewLoginPets,
          (ConstraintLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
