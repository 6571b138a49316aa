/*
 * Builds the view binding for fullscreen_control_bar: a ConstraintLayout root with message and
 * share image buttons, a message label and a divider. inflate creates the tree and calls bind,
 * which finds each child by id in a fixed order and throws on the first one missing, so a returned
 * binding always has all four children.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FullscreenControlBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView etCommandBtnMessage;

  @NonNull
  public final BaseTextView etCommandBtnMessageText;

  @NonNull
  public final ImageView etCommandBtnShare;

  /**
   * Typed as plain View, so any view carrying the et_command_divider id satisfies the lookup.
   */
  @NonNull
  public final View etCommandDivider;

  public FullscreenControlBarBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView etCommandBtnMessage, @NonNull BaseTextView etCommandBtnMessageText,
      @NonNull ImageView etCommandBtnShare, @NonNull View etCommandDivider) {
    this.root = root;
    this.etCommandBtnMessage = etCommandBtnMessage;
    this.etCommandBtnMessageText = etCommandBtnMessageText;
    this.etCommandBtnShare = etCommandBtnShare;
    this.etCommandDivider = etCommandDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FullscreenControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView below attaches the root, and a null parent
    // there throws.
    View root = inflater.inflate(R.layout.fullscreen_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenControlBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order sets the reported id: message, message text, share, divider; with only the
      // divider absent, the first three succeed and its id is reported.
      id = R.id.et_command_btn_message;
      ImageView etCommandBtnMessage = ViewBindings.findChildViewById(rootView, id);
      if (etCommandBtnMessage == null) {
        break missingId;
      }

      id = R.id.et_command_btn_message_text;
      BaseTextView etCommandBtnMessageText = ViewBindings.findChildViewById(rootView, id);
      if (etCommandBtnMessageText == null) {
        break missingId;
      }

      id = R.id.et_command_btn_share;
      ImageView etCommandBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (etCommandBtnShare == null) {
        break missingId;
      }

      id = R.id.et_command_divider;
      View etCommandDivider = ViewBindings.findChildViewById(rootView, id);
      if (etCommandDivider == null) {
        break missingId;
      }

      // The root view is cast; a root other than a ConstraintLayout throws ClassCastException.
      return new FullscreenControlBarBinding((ConstraintLayout) rootView, etCommandBtnMessage,
          etCommandBtnMessageText, etCommandBtnShare, etCommandDivider);
    }
    // Converts the failed id to its resource name of the form package:id/entry, for example one
    // ending in id/et_command_btn_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
