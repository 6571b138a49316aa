/*
 * Binds one VideoBean of a voting event into a list item: the cover image, the participant avatar
 * with rank and advance or revival badge, the name, the vote total, and the vote, comment and
 * share buttons. Vote state and vote info are read from voteCallback while binding, so the
 * callback properties must be set before binding for ranking and the vote button to follow the
 * event. Clicks go through two inner listener classes. Each one captures the bound bean or
 * participant and routes to eventCallback or voteCallback. onUnbindData cancels image loads and
 * drops listeners, and the payload bind only reports selection.
 */
package net.lantetix.phone.widget

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.extensions.setBackgroundResourceWithCorner
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtVoteUtils
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.interfaces.IEventVideoView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * A [RecyclerAdapterBase.ViewHolder] that binds a [VideoBean] of a voting event.
 */
class HorizontalViewHolder(
    itemView: View,
    private val imageLoader: EtImageLoader
) : RecyclerAdapterBase.ViewHolder<VideoBean>(itemView) {

    private val coverImage = itemView.findViewById<ImageView>(R.id.event_cover)
    private val participantImage: CircleImageViewSwitcher =
        itemView.findViewById(R.id.participant_image)
    private val rankText = itemView.findViewById<TextView>(R.id.participant_rank)
    private val stateImage = itemView.findViewById<ImageView>(R.id.participant_state)
    private val nameText = itemView.findViewById<TextView>(R.id.participant_name)
    private val totalVotesText = itemView.findViewById<TextView>(R.id.event_total_votes)

    private val voteButton = itemView.findViewById<ImageButton>(R.id.event_vote_button)
    private val commentButton = itemView.findViewById<View>(R.id.event_comment_button)
    private val shareButton = itemView.findViewById<View>(R.id.event_share_button)

    /**
     * Resolved once per holder and handed to StringFormatUtil each time a vote count is formatted.
     */
    private val tenThousandText = itemView.resources.getString(R.string.digits_ten_thousand)

    /**
     * One target per holder, reused for every avatar load, so onUnbindData can clear the same
     * target.
     */
    private val participantImageTarget =
        CircleImageViewSwitcher.SwitcherImageViewTarget(participantImage)

    /**
     * While this is null, comment, share and avatar clicks do nothing.
     */
    var eventCallback: IEventVideoView.EventVideoCallback? = null
    /**
     * While this is null, the vote state and vote info passed on are null, and a vote click
     * reaches no one.
     */
    var voteCallback: IEventVideoView.VoteEventCallback? = null
    /**
     * Called only from the payload bind, when the selection payload arrives.
     */
    var viewSelectListener: EventVideoView.OnViewSelectListener? = null

    override fun onBindData(data: VideoBean) {
        // The adapter's item type is VideoBean, so this holder is only bound to VideoBean items.
        val videoBean = data

        EventVideoView.TAG.let { tag ->
            val pos = bindingAdapterPosition
            "[$tag][onBindData]pos: $pos, data: $videoBean"
        }

        val participant = videoBean.participant
        val imageUrl = videoBean.img
        // The cover loads with fitCenter and a black placeholder and error color. A thumbnail at
        // 20% of full size is requested alongside it.
        imageLoader
            .load(imageUrl)
            .apply(
                    RequestOptions()
                    .fitCenter()
                    .skipMemoryCache(false)
                    .placeholder(R.color.main_black)
                    .error(R.color.main_black)
            )
            .thumbnail(0.2f)
            .into(coverImage)

        // Cleared before the participant check so the previous item's avatar does not linger while
        // the new load runs, or when participant is null.
        participantImage.foregroundImageView.setImageDrawable(null)
        // With a null participant, the rank visibility, badge and vote total keep whatever the
        // previous bind set.
        if (participant != null) {

            // Ranking shows only when EtVoteUtils allows it for the current vote state and this
            // participant's rank. Otherwise setVisible receives View.GONE.
            if (EtVoteUtils.canShowRanking(voteCallback?.getVoteState(), participant.ranking)) {
                rankText.setVisible(true)
                rankText.setBackgroundResourceWithCorner(
                        R.color.common_secondary_1st,
                        R.dimen.common_card_radius_small
                )
                rankText.text = itemView.context.getString(R.string.event_participant_ranking, participant.ranking)
            } else {
                rankText.setVisible(false, View.GONE)
            }

            val voteInfo = voteCallback?.getVoteInfo()
            // Advance is checked before repechage, so a participant flagged as both gets the
            // advance badge.
            if (participant.isAdvance) {
                loadParticipantImage(voteInfo?.imgAdvanceUrl, R.drawable.main_ic_nevent_badge_advance)
            } else if (participant.isRepechage) {
                loadParticipantImage(voteInfo?.imgRepechageUrl, R.drawable.main_ic_nevent_badge_revival)
            } else {
                stateImage.setImageDrawable(null)
            }

            val participantImageUrl = participant.icon
            // A blank icon URL shows the switcher's background instead of starting a load.
            if (participantImageUrl.isBlank()) {
                participantImage.showBackground()
            } else {
                // The avatar is cached on disk as the transformed resource
                // (DiskCacheStrategy.RESOURCE) and delivered to the shared switcher target.
                imageLoader
                    .load(participantImageUrl)
                    .apply(
                            RequestOptions()
                            .centerCrop()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    )
                    .into(participantImageTarget)
            }
            // A new listener on each bind captures this participant. The same class serves the
            // vote button and tells the two apart by view id.
            participantImage.setOnClickListener(ParticipantClickListener(participant))

            nameText.text = participant.title
            // Missing vote data counts as 0 votes.
            val vote = participant.votes?.votes ?: 0
            val formattedVote = StringFormatUtil.toNumberFormatByTenThousand(vote, tenThousandText)
            totalVotesText.text = itemView.context.getString(R.string.event_total_votes, formattedVote)
        }

        // Here participant may be null and is passed to checkVoteButtonClickable as is. Hidden
        // buttons use INVISIBLE rather than GONE, so they keep their space in the layout.
        if (EtVoteUtils.canVote(voteCallback?.getVoteState()) && EtVoteUtils.checkVoteButtonClickable(participant)) {
            voteButton.visibility = View.VISIBLE
            EtVoteUtils.decodeVoteButton(imageLoader, voteButton, voteCallback?.getVoteInfo()?.iconBtnUrl)
            voteButton.setOnClickListener(ParticipantClickListener(participant))
        } else {
            voteButton.visibility = View.INVISIBLE
        }

        // A blank share link hides the comment button as well as the share button.
        if (videoBean.shareLink.isBlank()) {
            commentButton.visibility = View.INVISIBLE
            shareButton.visibility = View.INVISIBLE
        } else {
            // The listeners capture this videoBean, so a click reports the bean bound at that
            // time.
            commentButton.setOnClickListener(VideoActionClickListener(videoBean, ACTION_COMMENT))
            commentButton.visibility = View.VISIBLE

            shareButton.setOnClickListener(VideoActionClickListener(videoBean, ACTION_SHARE))
            shareButton.visibility = View.VISIBLE
        }
    }

    /**
     * Loads a status badge into stateImage. A null URL becomes an empty string, and errorRes is
     * the image shown when the load fails.
     */
    private fun loadParticipantImage(imageUrl: String?, @DrawableRes errorRes: Int) {
        val url = imageUrl.orEmpty()
        imageLoader.load(url)
                .apply(RequestOptions().skipMemoryCache(false).error(errorRes))
                // Ready and failed loads both show the badge; neither consumes the result.
                .listener(
                        { stateImage.visibility = View.VISIBLE; false },
                        { stateImage.visibility = View.VISIBLE; false }
                )
                .into(stateImage)
    }

    /**
     * Reports the current adapter position, which is RecyclerView.NO_POSITION (-1) if the item is
     * no longer bound.
     */
    override fun onClick(v: View) {
        onItemClickListener?.onClick(v, bindingAdapterPosition)
    }

    /**
     * Cancels the cover and avatar loads and removes every click listener, so no captured bean or
     * participant stays reachable from the views.
     */
    override fun onUnbindData() {
        super.onUnbindData()
        EventVideoView.TAG.let { tag ->
            val pos = bindingAdapterPosition
            "[$tag][onUnbindData] pos: $pos"
        }

        nameText.text = null
        rankText.text = null
        // clear cancels a pending load before the drawable is dropped. Dropping only the drawable
        // would let a late result fill the view again.
        imageLoader.clear(coverImage)
        coverImage.setImageDrawable(null)

        imageLoader.clear(participantImageTarget)

        participantImage.setOnClickListener(null)
        voteButton.setOnClickListener(null)
        commentButton.setOnClickListener(null)
        shareButton.setOnClickListener(null)
    }

    /**
     * Partial rebind. Only the payloads are handled, and the views set by the full onBindData are
     * left as they are. Other payload values are ignored, and an empty list does nothing here.
     */
    override fun onBindData(data: VideoBean, payloads: MutableList<Any>) {
        val videoBean = data
        EventVideoView.TAG.let { tag ->
            val pos = bindingAdapterPosition
            "[$tag][onBindData]pos: $pos, payloads: $payloads"
        }

        for (o in payloads) {
            when (o) {
                // payload marking this item as selected
                2 -> {
                    viewSelectListener?.onSelect(itemView, videoBean)
                }
            }
        }
    }

    /**
     * Bound to one bean and an ACTION_* code. An unknown code does nothing.
     */
    private inner class VideoActionClickListener(
        private val videoBean: VideoBean,
        private val action: Int
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                ACTION_COMMENT -> eventCallback?.onCommentClick(videoBean)
                ACTION_SHARE -> eventCallback?.onShareClick(videoBean)
            }
        }
    }

    /**
     * Shared by the vote button and participant image and dispatched by view id. A null
     * participant makes the click do nothing.
     */
    private inner class ParticipantClickListener(private val participant: NEParticipantBean?) : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                voteButton.id -> {
                    // The vote state is read again at click time, so a change after binding still
                    // blocks the vote.
                    if (!EtVoteUtils.canVote(voteCallback?.getVoteState())) {
                        // voting is closed, would not process the click event
                        return
                    }
                    participant?.let { voteCallback?.onVoteButtonClick(it) }
                }
                // Avatar clicks do not depend on the vote state.
                participantImage.id -> participant?.let { eventCallback?.onAvatarClick(it) }
            }
        }
    }

    /**
     * Action codes used only by VideoActionClickListener.
     */
    companion object {
        private const val ACTION_COMMENT = 0
        private const val ACTION_SHARE = 1
    }
}
