/*
 * Binds one event participant row: avatar, name, advance or repechage badge, vote and share
 * buttons, vote count, ranking and entry number. The adapter drives it in three steps. onPreBind
 * stores the participant bean. onBind fills the views from that bean and from voteProvider's info
 * and vote state. onUnbind cancels the image requests and drops the bean. The badge, vote and
 * share images each name a bundled drawable as the error image, and vote, share and row clicks go
 * to featureClickListener as the holder's bindingAdapterPosition.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.setBackgroundColorWithCorner
import net.lantetix.module.common.extensions.setBackgroundResourceWithCorner
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtVoteUtils
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CircleImageViewSwitcher
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter

/**
 * inflate 出 list_item_event_participant 的 RecyclerView Holder<p/>
 * 相關投票鍵、分享鍵之事件集中於此
 */
class EventParticipantViewHolder(itemView: View, val imageLoader: EtImageLoader) :
    EtRecyclerViewHolder(itemView) {
    /**
     * Set only in onPreBind and cleared in onUnbind; onBind does nothing while it is null.
     */
    private var participant: NEParticipantBean? = null
    /**
     * Read on each onBind for the event info and the vote state; when it or its info is null, the
     * color block is skipped and each image load gets an empty URL.
     */
    var voteProvider: IVoteProvider? = null

    // 點擊事件監聽器
    var featureClickListener: EventParticipantAdapter.IFeatureClickListener? = null

    // ---------------------------------------- Views ----------------------------------------

    private val rankingText: TextView = itemView.findViewById(R.id.ranking) // 名次
    private val participantNumberText: TextView = itemView.findViewById(R.id.participant_number) // 參賽號碼
    private val stateIcon: ImageView = itemView.findViewById(R.id.participant_state) // 晉級狀態
    private val nameText: TextView = itemView.findViewById(R.id.participant_name) // 參賽者
    private val voteCountText: TextView = itemView.findViewById(R.id.participant_vote_count) // 票數
    private val voteCountUnitText: TextView = itemView.findViewById(R.id.participant_vote_count_unit) // 票數單位
    private val voteButton: ImageButton = itemView.findViewById(R.id.vote_button) // 投票
    private val shareButton: ImageButton = itemView.findViewById(R.id.share_button) // 分享
    private val avatarTarget =
        CircleImageViewSwitcher.SwitcherImageViewTarget(
            itemView.findViewById(R.id.avatar)
        )

    init {
        itemView.setBackgroundResourceWithCorner(
            R.color.common_wh,
            R.dimen.common_card_radius_large
        )

        // Listeners are set once and read the position at click time, so a recycled holder reports
        // its current row; the position can be RecyclerView.NO_POSITION if the holder is unbound
        // when clicked.
        voteButton.setOnClickListener { featureClickListener?.onVoteClick(bindingAdapterPosition) }
        shareButton.setOnClickListener { featureClickListener?.onShareClick(bindingAdapterPosition) }
    }

    // ---------------------------------------- Implementations ----------------------------------------

    /**
     * 處理點擊事件
     * @param view 被點到的`view`物件
     */
    override fun onClick(view: View?) {
        // Row clicks are ignored when no listener is attached.
        val listener = featureClickListener ?: return
        listener.onItemClick(bindingAdapterPosition)
    }

    override fun onPreBind(adapterData: IAdapterData?) {
        super.onPreBind(adapterData)
        // Only this data type is taken; any other bean leaves the previous participant in place.
        if (adapterData?.adapterDataType == 170) {
            participant = adapterData.bean as NEParticipantBean?
        }
    }

    override fun onBind() {
        participant?.let { participant ->
            val requestOption: RequestOptions =
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            // The avatar is loaded into the switcher target rather than the ImageView itself, and
            // onUnbind clears that same target object.
            val avatarUrl = participant.icon
            imageLoader.load(avatarUrl)
                .apply(requestOption)
                .into(avatarTarget)
            // 標題
            nameText.text = participant.title

            val info = voteProvider?.info
            // 晉級與復活狀態
            when {
                // Advance wins over repechage when both flags are set; each badge tries the
                // event's custom URL and names the bundled drawable as the error image.
                participant.isAdvance -> loadBadge(R.drawable.main_ic_nevent_badge_advance, info?.imgAdvanceUrl)
                participant.isRepechage -> loadBadge(R.drawable.main_ic_nevent_badge_revival, info?.imgRepechageUrl)
                else -> stateIcon.setImageDrawable(null)
            }

            // 投票鍵圖示
            when {
                // With voting open, the button shows the enabled or disabled art and its enabled
                // flag matches; otherwise any pending load is cleared and the button is removed
                // from layout.
                EtVoteUtils.canVote(voteProvider?.state) -> {
                    if (EtVoteUtils.checkVoteButtonClickable(participant)) {
                        loadVoteButton(R.drawable.main_ic_nevent_vote_button, info?.imgBtnUrl, true)
                    } else {
                        loadVoteButton(R.drawable.main_ic_nevent_vote_button_disable, info?.imgBtnDisabledUrl, false)
                    }
                }
                else -> {
                    imageLoader.clear(voteButton)
                    voteButton.visibility = View.GONE
                }
            }

            // 分享鍵圖示
            shareButton.visibility = View.INVISIBLE
            // The share button stays invisible until the request ends in success or error, so it
            // does not show while its image is still loading; the push-button drawable is the
            // error image.
            imageLoader.load(info?.imgShareUrl ?: "")
                .apply(
                    RequestOptions()
                        .error(R.drawable.main_ic_nevent_push_button)
                )
                .listener(
                    {
                        shareButton.visibility = View.VISIBLE
                        false
                    },
                    {
                        shareButton.visibility = View.VISIBLE
                        false
                    }
                )
                .into(shareButton)

            //票數
            val tenThousand = itemView.context.getString(R.string.digits_ten_thousand)

            // Missing vote data counts as 0; the count is formatted together with the localized
            // ten-thousand unit read from resources.
            val voteCount = participant.votes?.votes ?: 0
            val voteText = StringFormatUtil.toNumberFormatByTenThousand(voteCount, tenThousand)
            voteCountText.text = voteText

            // EventInfo 存在才做客製化設定
            info?.apply {
                // Each color takes the event's custom value when present and the app color
                // resource otherwise; with no info, these views keep whatever colors they already
                // have.
                rankingText.setTextColor(
                    resolveColor(
                        this.textColor4Int,
                        R.color.main_event_votes_label
                    )
                )
                rankingText.setBackgroundColorWithCorner(
                    resolveColor(this.textColor1Int, R.color.common_secondary_1st),
                    itemView.context.resources.getDimension(R.dimen.event_ranking_circle_radius)
                )

                val redColor = resolveColor(this.voteColorInt, R.color.main_event_red)
                voteCountText.setTextColor(redColor)
                voteCountUnitText.setTextColor(redColor)
                participantNumberText.setTextColor(resolveColor(this.textColor3Int, R.color.main_event_gray))
            }

            //名次
            val ranking = participant.ranking
            // A ranking of 0 or below hides the view, e.g. ranking 0 shows nothing while ranking 3
            // shows "3".
            rankingText.text = ranking.toString()
            rankingText.setVisible(ranking > 0)

            //參賽號碼
            val displayNoText =
                EtStringUtils.fillCharToString(
                    '0',
                    3,
                    participant.displayNo
                )
            // The filled display number is inserted into the event_ids_number format string.
            participantNumberText.text = itemView.resources.getString(
                R.string.event_ids_number,
                displayNoText
            )
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Cancels each image request this holder started so a late result does not land in a
        // recycled row, then resets the vote button and badge.
        imageLoader.clear(avatarTarget)
        imageLoader.clear(voteButton)
        imageLoader.clear(shareButton)
        imageLoader.clear(stateIcon)
        voteButton.visibility = View.GONE
        stateIcon.setImageDrawable(null)
        // With the bean cleared, an onBind that follows without a matching onPreBind does nothing.
        participant = null
    }

    // ---------------------------------------- Private Methods ----------------------------------------

    private fun loadVoteButton(@DrawableRes errorResId: Int, imageUrl: String?, enableVoteButton: Boolean) {
        // Hidden until the load ends in success or error, then shown by either callback; the
        // enabled flag is set right away, independent of the image result.
        voteButton.visibility = View.INVISIBLE
        imageLoader.load(imageUrl ?: "")
            .apply(
                RequestOptions()
                    .error(errorResId)
            )
            .listener(
                {
                    voteButton.visibility = View.VISIBLE
                    false
                },
                {
                    voteButton.visibility = View.VISIBLE
                    false
                }
            )
            .into(voteButton)
        voteButton.isEnabled = enableVoteButton
    }

    /**
     * Unlike the vote and share buttons, the badge is not hidden before loading; either callback
     * only makes it visible.
     */
    private fun loadBadge(@DrawableRes errorResId: Int, imageUrl: String?) {
        imageLoader.load(imageUrl ?: "")
            .apply(
                RequestOptions()
                    .error(errorResId)
            )
            .listener(
                {
                    stateIcon.visibility = View.VISIBLE
                    false
                },
                {
                    stateIcon.visibility = View.VISIBLE
                    false
                }
            )
            .into(stateIcon)
    }

    /**
     * Returns the given color when non-null, otherwise resolves the resource, e.g. a null
     * voteColorInt yields main_event_red.
     */
    private fun resolveColor(colorInt: Int?, @ColorRes defaultColorRes: Int) =
        colorInt
            ?: itemView.context.getColorById(defaultColorRes)

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): EventParticipantViewHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_event_participant, parent, false)
            return EventParticipantViewHolder(view, imageLoader)
        }
    }
}
