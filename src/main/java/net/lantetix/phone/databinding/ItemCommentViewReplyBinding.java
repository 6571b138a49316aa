/*
 * Binds the item_comment_view_reply layout: a RelativeLayout root holding the see-reply text and a
 * separate see-reply touch area view. The inflate overloads create the tree and delegate to bind.
 * bind looks up both children by id, stops at the first one missing and throws a
 * NullPointerException carrying its resource name.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ItemCommentViewReplyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BaseTextView seeReplyText;

  @NonNull
  public final View seeReplyTouchArea;

  public ItemCommentViewReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseTextView seeReplyText, @NonNull View seeReplyTouchArea) {
    this.rootView = rootView;
    this.seeReplyText = seeReplyText;
    this.seeReplyTouchArea = seeReplyTouchArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentViewReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentViewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflation, instead of letting the inflater attach it, keeps root
    // pointing at this layout's RelativeLayout, which bind relies on for its cast.
    View root = inflater.inflate(R.layout.item_comment_view_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentViewReplyBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // see_reply_text is checked first, so if both ids are absent only see_reply_text is named.
    missingId: {
      id = R.id.see_reply_text;
      BaseTextView seeReplyText = ViewBindings.findChildViewById(rootView, id);
      if (seeReplyText == null) {
        break missingId;
      }

      id = R.id.see_reply_touch_area;
      View seeReplyTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (seeReplyTouchArea == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ItemCommentViewReplyBinding((RelativeLayout) rootView, seeReplyText,
          seeReplyTouchArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
