/*
 * Binds the vote dialog layout: a ConstraintLayout root with title, description and vote-count
 * text views, increase and decrease images, and vote and cancel buttons. The private constructor
 * leaves inflate and bind as the only ways to build one, and inflate always ends in bind. Bind
 * looks up the seven children in a fixed order and remembers the ID being tried. At the first
 * absent child it throws a NullPointerException naming that ID.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgNeventVoteBinding implements ViewBinding {
  /**
   * Kept private, so getRoot is the only access to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView decrease;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final ImageView increase;

  @NonNull
  public final BaseTextView title;

  @NonNull
  public final Button voteButton;

  @NonNull
  public final BaseTextView votes;

  /**
   * Called only from bind after every child was found, so no argument here is null.
   */
  private DlgNeventVoteBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull ImageView decrease, @NonNull BaseTextView description, @NonNull ImageView increase,
      @NonNull BaseTextView title, @NonNull Button voteButton, @NonNull BaseTextView votes) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.decrease = decrease;
    this.description = description;
    this.increase = increase;
    this.title = title;
    this.voteButton = voteButton;
    this.votes = votes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNeventVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNeventVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent's layout parameters but without attaching keeps the returned view
    // the layout root, which bind casts. Attaching, when requested, is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dlg_nevent_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNeventVoteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If increase and votes are both absent, the lookups for cancel_button, decrease and
    // description succeed, increase fails first, and the message names increase.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.decrease;
      ImageView decrease = ViewBindings.findChildViewById(rootView, id);
      if (decrease == null) {
        break missingId;
      }

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.increase;
      ImageView increase = ViewBindings.findChildViewById(rootView, id);
      if (increase == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vote_button;
      Button voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      id = R.id.votes;
      BaseTextView votes = ViewBindings.findChildViewById(rootView, id);
      if (votes == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new DlgNeventVoteBinding((ConstraintLayout) rootView, cancelButton, decrease,
          description, increase, title, voteButton, votes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
