/*
 * Builds the view binding for generic_settings_list_content: a settings row with a title, a
 * subtitle, a switch and a next arrow under a ConstraintLayout root. inflate creates the row and
 * passes it to bind, which requires all four children; the row cannot be bound if any of them is
 * left out of the layout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class GenericSettingsListContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final BaseTextView subtitle;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final BaseTextView title;

  public GenericSettingsListContentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView icNext, @NonNull BaseTextView subtitle, @NonNull SwitchCompat switchBtn,
      @NonNull BaseTextView title) {
    this.root = root;
    this.icNext = icNext;
    this.subtitle = subtitle;
    this.switchBtn = switchBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GenericSettingsListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSettingsListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the row; the row is attached only by the addView
    // below, which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.generic_settings_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSettingsListContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Looked up in the order ic_next, subtitle, switch_btn, title; the first null ends the block
      // and leaves id on that view.
      id = R.id.ic_next;
      ImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BaseTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new GenericSettingsListContentBinding((ConstraintLayout) rootView, icNext, subtitle,
          switchBtn, title);
    }
    // With switch_btn absent, for instance, the message ends in id/switch_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
