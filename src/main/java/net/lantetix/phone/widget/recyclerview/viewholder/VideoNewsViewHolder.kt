/*
 * Renders one video news item: cover image, title, optional program title, release time, play
 * length, adult mask and leaderboard rank badge. onBindData fills the views, attaches one shared
 * click listener and then registers with haveReadIdModel. Later calls to update() from that model
 * change the title's selected state to show whether the video has been read. onUnbindData undoes
 * each of these steps. Payload binds refresh only the adult mask or the program title's saved
 * state. If subcategories are unsupported, the program title view is nulled at construction, so
 * every later access to it is null-safe and skipped.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import java.util.Observable

import widget.listeners.VideoNewsClickListener

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.activity.ConsumeTouchListener
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtLeaderboardUtils
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.interfaces.IAdultMaskMonitor
import net.lantetix.phone.widget.interfaces.ISubcategoryCallback
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.utils.PLAdultMaskClosed

/**
 * View holder of a single video news item.
 */
class VideoNewsViewHolder(itemView: View, imageLoader: EtImageLoader, isPlayable: Boolean = false)
    : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView) {
    private val imageLoader: EtImageLoader = imageLoader
    private val coverImage: IndicatorImage = itemView.findViewById(R.id.video_cover)
    private val titleView: TextView = itemView.findViewById(R.id.video_title)
    /**
     * This is a var only so that init can set it to null.
     */
    private var programTitleView: TextView? = itemView.findViewById(R.id.program_title)
    private val commentButton: ImageButton = itemView.findViewById(R.id.comment_button)
    private val shareButton: ImageButton = itemView.findViewById(R.id.share_button)
    private val dateTimeView: TextView = itemView.findViewById(R.id.date_time)
    private val playTimeView: TextView = itemView.findViewById(R.id.item_play_time)
    private val adultMaskView: ViewGroup = itemView.findViewById(R.id.et_video_adult_mask)
    private val adultPositiveBtn: Button = itemView.findViewById(R.id.adult_positive_btn)
    private val adultNegativeBtn: Button = itemView.findViewById(R.id.adult_negative_btn)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val adultRankBadge: ImageView = itemView.findViewById(R.id.adult_rank_badge)

    private val dateTimeManager: DateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")
    /**
     * Kept so that update() can re-check the read state of the bound video; it is null between
     * unbind and the next bind.
     */
    private var video: VideoBean? = null

    var subcategoryCallback: ISubcategoryCallback? = null
    /**
     * These public flags are read only inside onBindData, so they must be set before binding to
     * take effect.
     */
    var isShowReleaseTime = true
    var haveReadIdModel: IHaveReadIdModel? = null
    var adultMaskMonitor: IAdultMaskMonitor? = null
    var isFromLeaderboard = false

    /**
     * One instance is shared by the cover, comment, share, title and program title views; the
     * adult mask buttons get their own instances with other codes.
     */
    internal val clickListener: VideoNewsClickListener = VideoNewsClickListener(this@VideoNewsViewHolder, 2)

    init {
        coverImage.apply {
            isDefaultBkgEnabled = true
            this.isPlayable = isPlayable
            setViewMode(IndicatorImage.ViewMode.LARGE, IndicatorImage.ViewStyle.DARK)
        }

        adultMaskView.setOnTouchListener(ConsumeTouchListener(2))
        adultPositiveBtn.setOnClickListener(VideoNewsClickListener(this@VideoNewsViewHolder, 0))
        adultNegativeBtn.setOnClickListener(VideoNewsClickListener(this@VideoNewsViewHolder, 1))

        // program title is only shown when subcategories are supported
        if (EtAppController.isGetAllSubcategoriesSupported()) {
            programTitleView?.visibility = View.VISIBLE
        } else {
            programTitleView?.visibility = View.GONE
            // Setting the view to null turns every later programTitleView?. call into a no-op.
            programTitleView = null
        }
    }

    fun onItemClick(view: View) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION if the holder is not bound to an
        // adapter position.
        onItemClickListener?.onClick(view, bindingAdapterPosition)
    }

    private fun setAdultMaskVisible(visible: Boolean) {
        adultMaskView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onUnbindData() {
        super.onUnbindData()
        // The observer is removed first, so the model stops calling update() before video is
        // cleared below.
        haveReadIdModel?.deleteObserver(this)
        //clear image
        imageLoader.clear(coverImage)
        //clear Text
        titleView.text = null
        dateTimeView.text = null
        programTitleView?.text = null
        programTitleView?.isSelected = false

        coverImage.setOnClickListener(null)
        commentButton.setOnClickListener(null)
        titleView.setOnClickListener(null)
        shareButton.setOnClickListener(null)
        programTitleView?.setOnClickListener(null)

        setAdultMaskVisible(false)
        coverImage.isAdult = false
        // Resource id 0 clears the badge image.
        adultRankBadge.setImageResource(0)

        video = null
    }

    override fun onBindData(adapterData: AdapterData) {
        // Throws if the bean is not a VideoBean.
        val video = (adapterData.bean as VideoBean).also {
            this.video = it
        }

        imageLoader.loadUrl(coverImage, video.img)

        if (isFromLeaderboard) {
            coverImage.badgeRank = EtLeaderboardUtils.getCurrentRank(video.position)
            adultRankBadge.setImageResource(EtLeaderboardUtils.getRankDrawableResId(video.position))
        }
        //adult
        adultMaskMonitor?.also {
            if (it.shouldShowAdultMask()) {
                setAdultMaskVisible(video.isAdult)
            } else {
                setAdultMaskVisible(false)
            }
        } ?: run {
            setAdultMaskVisible(false)
            coverImage.isAdult = video.isAdult
        }
        //content
        video.title.also {
            titleView.text = it
        }
        //release time
        if (isShowReleaseTime && 0L != video.date) {
            dateTimeView.text = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(video.date)
            divider.visibility = View.VISIBLE
        } else {
            dateTimeView.text = null
            divider.visibility = View.GONE
        }

        //playTime
        if (video.playTime > 0) {
            playTimeView.text = DateTimeManager.parseTimeInHours(video.playTime, false)
            playTimeView.visibility = View.VISIBLE
        } else {
            playTimeView.visibility = View.GONE
        }

        //subcategory
        programTitleView?.also {
            it.text = subcategoryCallback?.getProgramName(video)
        }
        val haveRead = video.isHaveRead
        // The selected state is only changed, and the view redrawn, when the read state actually
        // differs.
        if (titleView.isSelected != haveRead) {
            titleView.isSelected = haveRead
            titleView.invalidate()
        }
        // The saved state is only looked up when the program title view exists; otherwise it is
        // false.
        val isSubcategorySaved = programTitleView?.let {
            subcategoryCallback?.findSubcategory(video) != null
        } ?: false
        programTitleView?.isSelected = isSubcategorySaved

        coverImage.setOnClickListener(clickListener)
        commentButton.setOnClickListener(clickListener)
        titleView.setOnClickListener(clickListener)
        shareButton.setOnClickListener(clickListener)
        programTitleView?.setOnClickListener(clickListener)

        // Registered only after the views are filled, so a notification cannot arrive before the
        // bound video is set.
        haveReadIdModel?.addObserver(this)
    }

    /**
     * Each payload changes only its own part of the view; payloads that match neither case are
     * ignored.
     */
    override fun onBindData(data: AdapterData, payloads: MutableList<Any>) {
        payloads.forEach {
            when (it) {
                PLAdultMaskClosed -> setAdultMaskVisible(false)
                // payload 1 refreshes the saved state of the program title
                1 -> {
                    val video = data.bean as VideoBean
                    programTitleView?.apply {
                        val isSubcategorySaved = subcategoryCallback?.findSubcategory(video) != null
                        isSelected = isSubcategorySaved
                    }
                }
            }
        }
    }

    /**
     * Reacts only to HaveReadIdModel notifications. It asks the model to update the current
     * video's read flag, then syncs the title's selected state; a null video counts as unread.
     */
    override fun update(observable: Observable, arg: Any?) {
        if (observable is HaveReadIdModel) {
            observable.bindHaveRead(video)
            val haveRead = video?.isHaveRead ?: false
            if (titleView.isSelected != haveRead) {
                titleView.isSelected = haveRead
                titleView.invalidate()
            }
        }
    }
}
