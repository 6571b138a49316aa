/*
 * Binds the edit-text dialog layout, whose RelativeLayout root contains a Material TextInputLayout
 * and a TextInputEditText. Each inflate overload funnels into bind, which checks the input first
 * and the container second. The binding is built only after both are found, so bindings from bind
 * have no null fields.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.lantetix.phone.R;

/**
 * The root and both children are fixed at construction and are read directly through the public
 * final fields or through getRoot.
 */
public final class DlgEditTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputContainer;

  public DlgEditTextBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputContainer) {
    this.rootView = rootView;
    this.input = input;
    this.inputContainer = inputContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false sizes the root by the parent's layout rules.
    // addView below then attaches it when requested, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.dlg_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgEditTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Reaching this lookup means input was found, so a failure from here reports
      // input_container.
      id = R.id.input_container;
      TextInputLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      return new DlgEditTextBinding((RelativeLayout) rootView, input, inputContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
