/*
 * Binds the pet_discount_info layout, whose LinearLayout root contains a banner image, a content
 * text, a toolbar, an image container and a ScrollView. Both inflate overloads go through bind,
 * which resolves the children in order and stops at the first one missing. For the toolbar, bind
 * hands the found view to EtMemberToolbarBinding.bind, so that field holds a binding rather than a
 * view. The root is exposed twice, as rootView and as root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class PetDiscountInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView discountBanner;

  @NonNull
  public final BaseTextView discountContent;

  @NonNull
  public final EtMemberToolbarBinding etToolbar;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child with
   * this name.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  public PetDiscountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView discountBanner, @NonNull BaseTextView discountContent,
      @NonNull EtMemberToolbarBinding etToolbar, @NonNull ConstraintLayout imageContainer,
      @NonNull LinearLayout root, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.discountBanner = discountBanner;
    this.discountContent = discountContent;
    this.etToolbar = etToolbar;
    this.imageContainer = imageContainer;
    this.root = root;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetDiscountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetDiscountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pet_discount_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetDiscountInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.discount_banner;
      ImageView discountBanner = ViewBindings.findChildViewById(rootView, id);
      if (discountBanner == null) {
        break missingId;
      }

      id = R.id.discount_content;
      BaseTextView discountContent = ViewBindings.findChildViewById(rootView, id);
      if (discountContent == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // The toolbar is found as a plain View because its typed wrapper comes from the nested
      // binding on the next line. Only after that call does the lookup order go on to
      // image_container.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtMemberToolbarBinding binding_etToolbar = EtMemberToolbarBinding.bind(etToolbar);

      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // No lookup comes before this cast, so root can never trigger the missing-id path. A root
      // that is not a LinearLayout fails here with ClassCastException before scroll_view is
      // searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new PetDiscountInfoBinding((LinearLayout) rootView, discountBanner, discountContent,
          binding_etToolbar, imageContainer, root, scrollView);
    }
    // id still holds the last id searched, so a missing scroll_view is named here even though
    // every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
