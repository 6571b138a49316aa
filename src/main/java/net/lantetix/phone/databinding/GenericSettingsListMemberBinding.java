/*
 * Builds the view binding for generic_settings_list_member: a RelativeLayout row with an avatar
 * switcher, a title and a next arrow. bind looks up the three children by id and throws on the
 * first missing one, so every returned binding has all fields set.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class GenericSettingsListMemberBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CircleImageViewSwitcher avatar;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final BaseTextView title;

  public GenericSettingsListMemberBinding(@NonNull RelativeLayout root,
      @NonNull CircleImageViewSwitcher avatar, @NonNull ImageView icNext,
      @NonNull BaseTextView title) {
    this.root = root;
    this.avatar = avatar;
    this.icNext = icNext;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GenericSettingsListMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSettingsListMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; false keeps the row detached until the optional
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.generic_settings_list_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSettingsListMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // avatar is checked first, then ic_next, then title; a row lacking both avatar and title
      // reports avatar.
      id = R.id.avatar;
      CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ic_next;
      ImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-view error.
      return new GenericSettingsListMemberBinding((RelativeLayout) rootView, avatar, icNext, title);
    }
    // Looks up the name of the id left by the failed step, for example one ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
