/*
 * Binds the buttonless message dialog layout, a ConstraintLayout root holding one text view.
 * Either inflate overload ends in bind, which finds the message view and casts the root. If the
 * view is absent, bind throws a NullPointerException naming simple_message instead of returning a
 * binding.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgNoBtnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView simpleMessage;

  public DlgNoBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView simpleMessage) {
    this.rootView = rootView;
    this.simpleMessage = simpleMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for bind. Attaching, when
    // requested, is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_no_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNoBtnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.simple_message;
      // The lookup is assigned to BaseTextView, so a view with this ID of another type throws
      // ClassCastException rather than reaching the null check.
      BaseTextView simpleMessage = ViewBindings.findChildViewById(rootView, id);
      if (simpleMessage == null) {
        break missingId;
      }

      return new DlgNoBtnBinding((ConstraintLayout) rootView, simpleMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
