/*
 * Binds a list_item_event_participant row: a ConstraintLayout holding an avatar, name, number,
 * state icon, vote count and its unit, a ranking, and share and vote buttons. bind resolves nine
 * children in a fixed order and stops at the first absent one, naming it in a
 * NullPointerException. The inflate overloads feed a freshly inflated row into bind. The root is
 * exposed twice, as rootView and as root, and both point at the same ConstraintLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class ListItemEventParticipantBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageViewSwitcher avatar;

  @NonNull
  public final BaseTextView participantName;

  @NonNull
  public final BaseTextView participantNumber;

  @NonNull
  public final ImageView participantState;

  @NonNull
  public final BaseTextView participantVoteCount;

  @NonNull
  public final BaseTextView participantVoteCountUnit;

  @NonNull
  public final BaseTextView ranking;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton voteButton;

  public ListItemEventParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageViewSwitcher avatar, @NonNull BaseTextView participantName,
      @NonNull BaseTextView participantNumber, @NonNull ImageView participantState,
      @NonNull BaseTextView participantVoteCount, @NonNull BaseTextView participantVoteCountUnit,
      @NonNull BaseTextView ranking, @NonNull ConstraintLayout root,
      @NonNull ImageButton shareButton, @NonNull ImageButton voteButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.participantName = participantName;
    this.participantNumber = participantNumber;
    this.participantState = participantState;
    this.participantVoteCount = participantVoteCount;
    this.participantVoteCountUnit = participantVoteCountUnit;
    this.ranking = ranking;
    this.root = root;
    this.shareButton = shareButton;
    this.voteButton = voteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, detached inflation; the row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_event_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventParticipantBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in the order avatar, participant_name, participant_number,
    // participant_state, participant_vote_count, participant_vote_count_unit, ranking,
    // share_button, vote_button. id is rewritten before each one, so the lookup that fails first
    // is the one reported.
    missingId: {
      id = R.id.avatar;
      CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.participant_name;
      BaseTextView participantName = ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.participant_number;
      BaseTextView participantNumber = ViewBindings.findChildViewById(rootView, id);
      if (participantNumber == null) {
        break missingId;
      }

      id = R.id.participant_state;
      ImageView participantState = ViewBindings.findChildViewById(rootView, id);
      if (participantState == null) {
        break missingId;
      }

      id = R.id.participant_vote_count;
      BaseTextView participantVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (participantVoteCount == null) {
        break missingId;
      }

      id = R.id.participant_vote_count_unit;
      BaseTextView participantVoteCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (participantVoteCountUnit == null) {
        break missingId;
      }

      id = R.id.ranking;
      BaseTextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root is cast directly, and id still holds
      // R.id.ranking at this point. A root that is not a ConstraintLayout throws
      // ClassCastException before the two button lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.vote_button;
      ImageButton voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the same object already held in
      // root.
      return new ListItemEventParticipantBinding((ConstraintLayout) rootView, avatar,
          participantName, participantNumber, participantState, participantVoteCount,
          participantVoteCountUnit, ranking, root, shareButton, voteButton);
    }
    // Reached only through a break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
