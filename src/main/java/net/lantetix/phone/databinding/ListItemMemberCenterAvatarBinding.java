/*
 * Collects the views of the list_item_member_center_avatar layout into one binding: an avatar
 * switcher, background views, several text views, a logo image and a Lottie animation view. The
 * inflate overloads create the tree and hand it to bind. bind looks up ten children by id in a
 * fixed order and stops at the first missing one with a NullPointerException naming it. The root
 * field is the root ConstraintLayout itself rather than a looked-up child, so root and getRoot
 * return the same view.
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

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class ListItemMemberCenterAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activateBody;

  @NonNull
  public final CircleImageViewSwitcher avatar;

  @NonNull
  public final View avatarBg;

  @NonNull
  public final View background;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final BaseTextView inactivateText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final BaseTextView nickname;

  @NonNull
  public final LottieAnimationView pointLoading;

  @NonNull
  public final BaseTextView pointText;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  public ListItemMemberCenterAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateBody, @NonNull CircleImageViewSwitcher avatar,
      @NonNull View avatarBg, @NonNull View background, @NonNull BaseTextView description,
      @NonNull BaseTextView inactivateText, @NonNull ImageView logo, @NonNull BaseTextView nickname,
      @NonNull LottieAnimationView pointLoading, @NonNull BaseTextView pointText,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.activateBody = activateBody;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.background = background;
    this.description = description;
    this.inactivateText = inactivateText;
    this.logo = logo;
    this.nickname = nickname;
    this.pointLoading = pointLoading;
    this.pointText = pointText;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_member_center_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break carries the failed lookup's id out of this block to the throw. Example: with
    // activate_body, avatar and avatar_bg present but background absent, id holds R.id.background
    // and the message names it. Lookups after the failing one are not attempted.
    missingId: {
      id = R.id.activate_body;
      ConstraintLayout activateBody = ViewBindings.findChildViewById(rootView, id);
      if (activateBody == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inactivate_text;
      BaseTextView inactivateText = ViewBindings.findChildViewById(rootView, id);
      if (inactivateText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nickname;
      BaseTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.point_loading;
      LottieAnimationView pointLoading = ViewBindings.findChildViewById(rootView, id);
      if (pointLoading == null) {
        break missingId;
      }

      id = R.id.pointText;
      BaseTextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      // No lookup for root: the root view itself is reused and cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ListItemMemberCenterAvatarBinding((ConstraintLayout) rootView, activateBody,
          avatar, avatarBg, background, description, inactivateText, logo, nickname, pointLoading,
          pointText, root);
    }
    // Runs only after a break; getResourceName turns the failed id into package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
