/*
 * Binds one participant to a vertical page that holds a horizontal RecyclerView of that
 * participant's videos, paged by its own snap helper. A full bind stores the participant, wires
 * the horizontal adapter's callbacks and sets its list. It then scrolls to the video reported by
 * FocusVideoGetter and tells the select listener about that page once it is laid out. Snapping
 * left or right moves the selection the same way. Unbinding cancels the list refresh and clears
 * the horizontal adapter, so a recycled holder starts empty.
 */
package net.lantetix.phone.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IEventVideoView
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class VerticalViewHolder(
    itemView: RecyclerView,
    val verticalSnapHelper: EtPagerSnapHelper
) : RecyclerAdapterBase.ViewHolder<NEParticipantBean>(itemView) {

    val recyclerView: RecyclerView = itemView

    val horizontalAdapter = HorizontalEventVideoAdapter(EtImageLoader.with(itemView))
    /**
     * Separate from verticalSnapHelper; it pages only the horizontal list, and its listener drives
     * the selection.
     */
    val snapHelper = EtPagerSnapHelper()

    private val tag = VerticalViewHolder::class.java.simpleName

    /**
     * Set by a full bind and cleared by unbind; the snap callbacks do nothing while it is null.
     */
    var participant: NEParticipantBean? = null

    var eventVideoCallback: IEventVideoView.EventVideoCallback? = null
    var voteEventCallback: IEventVideoView.VoteEventCallback? = null
    var focusVideoGetter: FocusVideoGetter? = null
    var viewSelectListener: EventVideoView.OnViewSelectListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = horizontalAdapter
        with(snapHelper) {
            setListener(
                object : EtPagerSnapHelper.Listener {
                    // Both directions act alike, and only while focusVideoGetter is set: the new
                    // page is reported as selected, and the old and new items are refreshed with
                    // payload 2.
                    override fun onSnapLeft(fromPosition: Int, toPosition: Int) {
                        val videoList = participant?.videoList ?: return
                        // Focus trigger
                        focusVideoGetter?.let {
                            // The video of the new page takes the focus (and the player).
                            videoList.getOrNull(toPosition)?.let { nextBean -> selectVideo(toPosition, nextBean) }
                            notifyHorizontalItemChanged(fromPosition)
                            notifyHorizontalItemChanged(toPosition)
                        }
                    }

                    override fun onSnapRight(fromPosition: Int, toPosition: Int) {
                        participant?.videoList?.let { videoList ->
                            // Focus trigger
                            focusVideoGetter?.let {
                                videoList.getOrNull(toPosition)?.let { nextBean -> selectVideo(toPosition, nextBean) }
                                notifyHorizontalItemChanged(fromPosition)
                                notifyHorizontalItemChanged(toPosition)
                            }
                        }
                    }
                }
            )
            attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Tells [viewSelectListener] that the page at [position], showing [video], is selected; a page
     * not laid out yet is skipped.
     */
    private fun selectVideo(position: Int, video: VideoBean) {
        val pageView = recyclerView.layoutManager?.findViewByPosition(position) ?: return
        viewSelectListener?.onSelect(pageView, video)
    }

    fun notifyHorizontalItemChanged(pos: Int) {
        // A payload goes to the horizontal adapter's bind as a partial update instead of a full
        // rebind.
        horizontalAdapter.notifyItemChanged(pos, 2)
    }

    fun setHorizontalDataList(videoList: List<VideoBean>) {
        horizontalAdapter.setList(videoList)
        val focusVideo = focusVideoGetter?.focusVideo
        // Picks the video whose id matches the focus video, falling back to 0 when there is no
        // focus video or no match; a focus id equal to the third video's id gives 2.
        val position = videoList
            .indexOfFirst { focusVideo != null && it.id == focusVideo.id }
            .takeIf { it != -1 } ?: 0
        recyclerView.scrollToPosition(position)
        // The snap position is set to match the jump, so the snap helper and the shown page agree.
        snapHelper.let { pagerSnapHelper ->
            pagerSnapHelper.currentSnapPosition = position
            // Focus trigger
            recyclerView.post {
                // Runs after the pending layout, when findViewByPosition can return the page; the
                // position is read at that moment, not captured earlier.
                val selected = snapHelper.currentSnapPosition
                videoList.getOrNull(selected)?.let { video -> selectVideo(selected, video) }
            }
        }
    }

    override fun onUnbindData() {
        super.onUnbindData()
        // Cancelled before participant is cleared, because the cancel call needs the old bean.
        participant?.let { eventVideoCallback?.cancelRefreshVideoList(it) }
        participant = null
        // Clear callbacks
        with(horizontalAdapter) {
            // Cleared so a recycled holder's horizontal adapter keeps no callbacks or videos from
            // the previous participant.
            voteEventCallback = null
            setOnItemClickListener(null)
            setList(null)
        }
        // Back to the first page, the same fallback that setHorizontalDataList uses.
        snapHelper.currentSnapPosition = 0
    }

    override fun onBindData(data: NEParticipantBean, payloads: MutableList<Any>) {
        // Payload 1 reloads the video list, payload 2 refreshes the selected item
        for (payload in payloads) {
            // Payload values other than 1 and 2 are ignored.
            when (payload) {
                1 -> {
                    setHorizontalDataList(data.videoList)
                }
                2 -> {
                    notifyHorizontalItemChanged(snapHelper.getSelectedPosition())
                }
            }
        }
    }

    override fun onBindData(data: NEParticipantBean) {
        // Stored first, so the snap callbacks and a later unbind see this participant.
        this.participant = data
        horizontalAdapter.let {
            // Copied at bind time, so a voteEventCallback set later reaches the horizontal adapter
            // only on the next full bind.
            it.voteEventCallback = voteEventCallback
            // The forwarded position is the index in the horizontal list, not this holder's
            // position.
            it.setOnItemClickListener { view, position -> onItemClickListener?.onClick(view, position) }
        }

        // Sync ranking to children
        data.videoList.forEach { video ->
            video.participant?.let { it.ranking = data.ranking }
        }

        setHorizontalDataList(data.videoList)
        // Asks for a fresh list after showing the current one; onUnbindData cancels this request.
        eventVideoCallback?.refreshVideoList(data)
    }

    companion object {
        const val DEFAULT_POSITION = 0

        const val VIEW_TYPE_BRIEF = 0
        const val VIEW_TYPE_THIN = 1
        const val VIEW_TYPE_LARGE = 2
        const val VIEW_TYPE_ALL = 99
    }
}
