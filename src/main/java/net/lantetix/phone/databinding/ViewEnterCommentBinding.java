/*
 * Inflates or wraps the view_enter_comment layout and holds its ConstraintLayout root plus nine
 * child views: the avatar switcher, the reply target background, group and texts, the character
 * count text, the input container and EditText, and the send button. Both inflate overloads funnel
 * into bind. bind resolves each child by id in a fixed order and constructs the holder only when
 * all nine are found. A missing child aborts binding with a NullPointerException carrying that
 * child's resource name, so a layout edit that drops or renames any of these ids fails at bind
 * time.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class ViewEnterCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageViewSwitcher avatar;

  @NonNull
  public final BaseTextView cancelReplyTargetText;

  @NonNull
  public final BaseTextView countCharText;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final EditText inputText;

  /**
   * Held as a plain View, so any view type carrying the reply_target_bg id satisfies the lookup.
   */
  @NonNull
  public final View replyTargetBg;

  /**
   * The Group is a ConstraintLayout helper and is looked up by id like the other children, so it
   * must be present in the same layout.
   */
  @NonNull
  public final Group replyTargetGroup;

  @NonNull
  public final BaseTextView replyTargetText;

  @NonNull
  public final BaseTextView sendBtn;

  /**
   * Takes the root first and then the children in the same alphabetical order as the fields.
   * Nothing here checks for null, so bind is the path that ensures every argument is present.
   */
  public ViewEnterCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageViewSwitcher avatar,
      @NonNull BaseTextView cancelReplyTargetText, @NonNull BaseTextView countCharText,
      @NonNull RelativeLayout inputContainer, @NonNull EditText inputText,
      @NonNull View replyTargetBg, @NonNull Group replyTargetGroup,
      @NonNull BaseTextView replyTargetText, @NonNull BaseTextView sendBtn) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cancelReplyTargetText = cancelReplyTargetText;
    this.countCharText = countCharText;
    this.inputContainer = inputContainer;
    this.inputText = inputText;
    this.replyTargetBg = replyTargetBg;
    this.replyTargetGroup = replyTargetGroup;
    this.replyTargetText = replyTargetText;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is given to the inflater only for layout params. The false flag leaves
    // attachment to the addView call below, so the view is added at most once.
    View root = inflater.inflate(R.layout.view_enter_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // Lookups run from avatar to send_btn, and the first null breaks out with id set to that
    // child. For example, if both input_text and send_btn are missing, only input_text is
    // reported.
    missingId: {
      id = R.id.avatar;
      CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cancel_reply_target_text;
      BaseTextView cancelReplyTargetText = ViewBindings.findChildViewById(rootView, id);
      if (cancelReplyTargetText == null) {
        break missingId;
      }

      id = R.id.count_char_text;
      BaseTextView countCharText = ViewBindings.findChildViewById(rootView, id);
      if (countCharText == null) {
        break missingId;
      }

      id = R.id.input_container;
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.reply_target_bg;
      View replyTargetBg = ViewBindings.findChildViewById(rootView, id);
      if (replyTargetBg == null) {
        break missingId;
      }

      id = R.id.reply_target_group;
      Group replyTargetGroup = ViewBindings.findChildViewById(rootView, id);
      if (replyTargetGroup == null) {
        break missingId;
      }

      id = R.id.reply_target_text;
      BaseTextView replyTargetText = ViewBindings.findChildViewById(rootView, id);
      if (replyTargetText == null) {
        break missingId;
      }

      id = R.id.send_btn;
      BaseTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      return new ViewEnterCommentBinding((ConstraintLayout) rootView, avatar,
          cancelReplyTargetText, countCharText, inputContainer, inputText, replyTargetBg,
          replyTargetGroup, replyTargetText, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
