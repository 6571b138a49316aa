/*
 * Binds the event_player_controller layout: a ConstraintLayout root carrying two guidelines, image
 * buttons for comment, share and vote, a play image, a vote count, and participant image, name,
 * rank and state views. inflate passes the new tree to bind. bind resolves eleven children by id
 * in field order and reuses the root itself as controllerRoot, so root and controllerRoot are the
 * same object. If any lookup returns null, bind stops at that child and throws a
 * NullPointerException naming its resource; otherwise all twelve fields besides root are filled
 * from this one tree.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class EventPlayerControllerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Guideline is a ConstraintLayout helper view, but bind still requires it under the root like
     * the visible children.
     */
    @NonNull
    public final Guideline bottomGuideline;

    /**
     * Not a separate child: bind assigns the root view here, so it equals root.
     */
    @NonNull
    public final ConstraintLayout controllerRoot;

    @NonNull
    public final ImageButton eventCommentButton;

    @NonNull
    public final ImageView eventPlayButton;

    @NonNull
    public final ImageButton eventShareButton;

    @NonNull
    public final BaseTextView eventTotalVotes;

    @NonNull
    public final ImageButton eventVoteButton;

    /**
     * findChildViewById's generic result is assigned to this type, so a view of another class
     * under participant_image fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final CircleImageViewSwitcher participantImage;

    @NonNull
    public final BaseTextView participantName;

    @NonNull
    public final BaseTextView participantRank;

    @NonNull
    public final ImageView participantState;

    @NonNull
    public final Guideline topGuideline;

    /**
     * Parameters follow field order. Several share a type (three BaseTextView, three ImageButton,
     * two Guideline), so swapping arguments of the same type still compiles but stores the wrong
     * views.
     */
    public EventPlayerControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout controllerRoot,
            @NonNull ImageButton eventCommentButton, @NonNull ImageView eventPlayButton,
            @NonNull ImageButton eventShareButton, @NonNull BaseTextView eventTotalVotes,
            @NonNull ImageButton eventVoteButton, @NonNull CircleImageViewSwitcher participantImage,
            @NonNull BaseTextView participantName, @NonNull BaseTextView participantRank,
            @NonNull ImageView participantState, @NonNull Guideline topGuideline) {
        this.root = rootView;
        this.bottomGuideline = bottomGuideline;
        this.controllerRoot = controllerRoot;
        this.eventCommentButton = eventCommentButton;
        this.eventPlayButton = eventPlayButton;
        this.eventShareButton = eventShareButton;
        this.eventTotalVotes = eventTotalVotes;
        this.eventVoteButton = eventVoteButton;
        this.participantImage = participantImage;
        this.participantName = participantName;
        this.participantRank = participantRank;
        this.participantState = participantState;
        this.topGuideline = topGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EventPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so bind receives the inflated root and not the parent; attaching
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.event_player_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPlayerControllerBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the error below.
        int id;
        // Eleven lookups run in field order starting at bottom_guideline. For example, if
        // event_vote_button and top_guideline are both absent, bind stops at event_vote_button and
        // only that id appears in the message.
        missingId: {
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            // Uses the root directly. A root that is not a ConstraintLayout throws
            // ClassCastException here, after bottom_guideline was found but before the other
            // lookups.
            ConstraintLayout controllerRoot = (ConstraintLayout) rootView;

            id = R.id.event_comment_button;
            ImageButton eventCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (eventCommentButton == null) {
                break missingId;
            }

            id = R.id.event_play_button;
            ImageView eventPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (eventPlayButton == null) {
                break missingId;
            }

            id = R.id.event_share_button;
            ImageButton eventShareButton = ViewBindings.findChildViewById(rootView, id);
            if (eventShareButton == null) {
                break missingId;
            }

            id = R.id.event_total_votes;
            BaseTextView eventTotalVotes = ViewBindings.findChildViewById(rootView, id);
            if (eventTotalVotes == null) {
                break missingId;
            }

            id = R.id.event_vote_button;
            ImageButton eventVoteButton = ViewBindings.findChildViewById(rootView, id);
            if (eventVoteButton == null) {
                break missingId;
            }

            id = R.id.participant_image;
            CircleImageViewSwitcher participantImage = ViewBindings.findChildViewById(rootView, id);
            if (participantImage == null) {
                break missingId;
            }

            id = R.id.participant_name;
            BaseTextView participantName = ViewBindings.findChildViewById(rootView, id);
            if (participantName == null) {
                break missingId;
            }

            id = R.id.participant_rank;
            BaseTextView participantRank = ViewBindings.findChildViewById(rootView, id);
            if (participantRank == null) {
                break missingId;
            }

            id = R.id.participant_state;
            ImageView participantState = ViewBindings.findChildViewById(rootView, id);
            if (participantState == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // rootView is cast again for root; the argument order matches the constructor's
            // parameter list exactly.
            return new EventPlayerControllerBinding((ConstraintLayout) rootView, bottomGuideline,
                    controllerRoot, eventCommentButton, eventPlayButton, eventShareButton,
                    eventTotalVotes, eventVoteButton, participantImage, participantName,
                    participantRank, participantState, topGuideline);
        }
        // Resolves the id of the child that failed into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
