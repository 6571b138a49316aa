/*
 * Gives typed access to the nine child views of the item_comment layout: the avatar, user name and
 * label icon, comment content and date, and the like, on-top, reply and report-or-delete text
 * views. Callers either inflate the layout through one of the two inflate overloads, which end in
 * bind, or call bind on a root they inflated themselves. bind resolves all nine views before
 * constructing the instance, so a binding is never built with a child missing. Any absent view
 * aborts with a NullPointerException instead.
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
import net.lantetix.phone.widget.EtAvatarImageView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EtAvatarImageView avatarImg;

  @NonNull
  public final BaseTextView commentContentText;

  @NonNull
  public final BaseTextView commentDateText;

  @NonNull
  public final BaseTextView likeText;

  @NonNull
  public final BaseTextView onTopText;

  @NonNull
  public final BaseTextView replyText;

  @NonNull
  public final BaseTextView reportOrDeleteText;

  @NonNull
  public final ImageView userLabelIcon;

  @NonNull
  public final BaseTextView userNameText;

  public ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtAvatarImageView avatarImg, @NonNull BaseTextView commentContentText,
      @NonNull BaseTextView commentDateText, @NonNull BaseTextView likeText,
      @NonNull BaseTextView onTopText, @NonNull BaseTextView replyText,
      @NonNull BaseTextView reportOrDeleteText, @NonNull ImageView userLabelIcon,
      @NonNull BaseTextView userNameText) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.commentContentText = commentContentText;
    this.commentDateText = commentDateText;
    this.likeText = likeText;
    this.onTopText = onTopText;
    this.replyText = replyText;
    this.reportOrDeleteText = reportOrDeleteText;
    this.userLabelIcon = userLabelIcon;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unparented, unattached inflate; the root then has no layout params from a
    // parent until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so layout params can be generated for the root. Attaching is kept as a
    // separate addView call, so the view returned by inflate is always this layout's root and not
    // the parent. Requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The nine lookups run in field order and stop at the first miss. id then still holds that
    // view's id, so a layout lacking both like_text and reply_text reports like_text.
    missingId: {
      id = R.id.avatar_img;
      // The lookup result is cast to the declared type on assignment, so a view with this id that
      // is not an EtAvatarImageView throws ClassCastException here.
      EtAvatarImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.comment_content_text;
      BaseTextView commentContentText = ViewBindings.findChildViewById(rootView, id);
      if (commentContentText == null) {
        break missingId;
      }

      id = R.id.comment_date_text;
      BaseTextView commentDateText = ViewBindings.findChildViewById(rootView, id);
      if (commentDateText == null) {
        break missingId;
      }

      id = R.id.like_text;
      BaseTextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.on_top_text;
      BaseTextView onTopText = ViewBindings.findChildViewById(rootView, id);
      if (onTopText == null) {
        break missingId;
      }

      id = R.id.reply_text;
      BaseTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.report_or_delete_text;
      BaseTextView reportOrDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (reportOrDeleteText == null) {
        break missingId;
      }

      id = R.id.user_label_icon;
      ImageView userLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (userLabelIcon == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      BaseTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root type throws ClassCastException
      // before the binding exists.
      return new ItemCommentBinding((ConstraintLayout) rootView, avatarImg, commentContentText,
          commentDateText, likeText, onTopText, replyText, reportOrDeleteText, userLabelIcon,
          userNameText);
    }
    // Reached only through a break, with id naming the missing view in the package:type/entry form
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
