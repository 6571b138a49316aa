/*
 * Binds the adult_page layout: an icon and two buttons found beneath a ConstraintLayout root,
 * which is also exposed as the adultContainer field. inflate creates the tree and passes it to
 * bind. bind resolves the three child ids in order and either builds the binding or throws a
 * NullPointerException naming the first one missing.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class AdultPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adultContainer;

  @NonNull
  public final ImageView adultIcon;

  @NonNull
  public final Button adultNegativeBtn;

  @NonNull
  public final Button adultPositiveBtn;

  public AdultPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adultContainer, @NonNull ImageView adultIcon,
      @NonNull Button adultNegativeBtn, @NonNull Button adultPositiveBtn) {
    this.rootView = rootView;
    this.adultContainer = adultContainer;
    this.adultIcon = adultIcon;
    this.adultNegativeBtn = adultNegativeBtn;
    this.adultPositiveBtn = adultPositiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdultPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation. A caller passing attachToParent true must also pass a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.adult_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdultPageBinding bind(@NonNull View rootView) {
    // The root view itself is the adult container.
    ConstraintLayout adultContainer = (ConstraintLayout) rootView;

    // Breaks out with id set to the first required view that is missing.
    int id;
    // adultContainer is taken by a cast rather than a lookup because
    // ViewBindings.findChildViewById searches only below rootView and would not match the root's
    // own id. That cast runs before any lookup, so a root that is not a ConstraintLayout fails
    // with ClassCastException before any id is checked.
    missingId: {
      id = R.id.adult_icon;
      ImageView adultIcon = ViewBindings.findChildViewById(rootView, id);
      if (adultIcon == null) {
        break missingId;
      }

      id = R.id.adult_negative_btn;
      Button adultNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (adultNegativeBtn == null) {
        break missingId;
      }

      id = R.id.adult_positive_btn;
      Button adultPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (adultPositiveBtn == null) {
        break missingId;
      }

      // rootView and adultContainer receive the same instance, so either field reaches the same
      // view.
      return new AdultPageBinding((ConstraintLayout) rootView, adultContainer, adultIcon,
          adultNegativeBtn, adultPositiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
