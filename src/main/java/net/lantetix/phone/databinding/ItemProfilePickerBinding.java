/*
 * Wraps an inflated profile picker row and keeps direct references to its two text views, so
 * callers do not repeat id lookups. Both inflate overloads produce a view tree and pass it to
 * bind, which finds the children by id and builds the binding. bind can also be called on a view
 * that was inflated elsewhere.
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

public final class ItemProfilePickerBinding implements ViewBinding {

  @NonNull
  public final BaseTextView input;

  @NonNull
  public final BaseTextView titleText;

  @NonNull
  public final ConstraintLayout rootView;

  public ItemProfilePickerBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull BaseTextView input,
      @NonNull BaseTextView titleText) {
    this.rootView = rootView;
    this.input = input;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root.
    // Adding the root to the parent is left to the attachToParent flag.
    View root = inflater.inflate(R.layout.item_profile_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so leaving the block early keeps the id of the
    // first view not found. input is checked before titleText.
    missingId: {
      id = R.id.input;
      BaseTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.title_text;
      BaseTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when both
      // children were found.
      return new ItemProfilePickerBinding((ConstraintLayout) rootView, input, titleText);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
