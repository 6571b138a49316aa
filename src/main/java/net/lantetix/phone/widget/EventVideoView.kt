/*
 * Hosts a vertically paged list of participants and one shared video player that is moved into
 * whichever row gets selected. The snap helper reports page changes, which go to the event
 * callback as a scroll direction and refresh the new row with payload 2. The adapter's select
 * listener then moves the player into that row's container, swaps which play icon is tracked and
 * starts the new video. Player callbacks show or hide that icon only while the focused video is
 * the one that was last prepared. setLifecycle must be called so that the player gets lifecycle
 * events and onDestroy can release everything.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.impl.PlayState
import net.lantetix.module.player.state.impl.PrepareState
import net.lantetix.module.player.state.impl.StopState
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toVideoSource
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IEventVideoView
import net.lantetix.phone.widget.player.video.extension.setupForEventPlayer
import net.lantetix.phone.widget.player.video.gatracker.ProgressGaTracker
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.LazyScrollListener

class EventVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver, IEventVideoView {

    /**
     * Only one player exists; it is detached from the previous row's container and added to the
     * selected row's.
     */
    private val videoPlayer: EtPlayerView
    private val gaTracker: IGaTracker
    private val verticalRecyclerView: RecyclerView
    private val verticalAdapter: EventVideoAdapter
    private val verticalSnapHelper: EtPagerSnapHelper
    private val lazyScrollListener: LazyScrollListener
    private var eventPlayIcon: ImageView? = null
    /**
     * The selected video, compared by id in selection, resetVideo and icon updates, and read by
     * the adapter through focusVideoGetter.
     */
    private var focusVideo: VideoBean? = null
    override var eventVideoCallback: IEventVideoView.EventVideoCallback? = null
        set(value) {
            field = value
            verticalAdapter.eventCallback = value
        }

    override var voteEventCallback: IEventVideoView.VoteEventCallback? = null
        set(value) {
            field = value
            verticalAdapter.voteCallback = value
        }
    private var lifecycle: Lifecycle? = null
    init {
        videoPlayer = EtPlayerView(context, R.layout.layout_event_player)
        gaTracker = ProgressGaTracker()
        verticalRecyclerView = RecyclerView(context)
        verticalSnapHelper = EtPagerSnapHelper()
        verticalAdapter = EventVideoAdapter(EtImageLoader.with(this), verticalSnapHelper)
        val metrics = resources.displayMetrics
        lazyScrollListener = LazyScrollListener(verticalSnapHelper, metrics)
        videoPlayer.setupForEventPlayer(object : IEtPlayerView.IPlayerCallback {
            // Id of the focused video when the player last entered PrepareState; 0 means nothing
            // has been prepared yet.
            private var lastVideoId: Long = 0

            override fun onPlayerStarted(isStarted: Boolean) {
                if (isStarted) {
                    eventVideoCallback?.onPlayerStart()
                } else {
                    // A start that did not happen shows the play icon so the user can start
                    // playback by hand.
                    updatePlayIcon(View.VISIBLE)
                }
            }

            override fun onPlayerReload(videoSource: VideoSource?) {
                focusVideo?.run { eventVideoCallback?.onPlayerReload(this) }
            }

            override fun onPlayerStateChange(previousState: State, state: State) {
                if (state is PrepareState) {
                    lastVideoId = focusVideo?.id ?: 0
                }
                if (state is PrepareState || state is StopState) {
                    videoPlayer.background = null
                }

                if (state is PlayState) {
                    updatePlayIcon(View.INVISIBLE)
                }
            }

            override fun onPlaybackError(playerException: Int) {
                updatePlayIcon(View.VISIBLE)
            }

            private fun updatePlayIcon(visibility: Int) {
                if (0L == lastVideoId) {
                    // No prepared video yet: keep the play icon hidden
                    eventPlayIcon?.visibility = View.INVISIBLE
                } else {
                    focusVideo?.run {
                        // Guards against stale events: if id 5 was prepared but focus has since
                        // moved to id 6, an error for 5 leaves 6's icon as it is.
                        if (lastVideoId == this.id) {
                            eventPlayIcon?.visibility = visibility
                        }
                    }
                }
            }
        }, gaTracker)

        verticalRecyclerView.run {
            adapter = verticalAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Registered as a touch listener, so onDestroy has to remove it explicitly.
            addOnItemTouchListener(lazyScrollListener)
        }

        addView(verticalRecyclerView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        verticalSnapHelper.run {
            attachToRecyclerView(verticalRecyclerView)
            // old is the previous snap position and current the new one; the new item is refreshed
            // with payload 2.
            setListener { old, current ->
                // 1 when scrolling back to a smaller position, 2 otherwise
                val type = if (old > current) 1 else 2

                eventVideoCallback?.onVideoScroll(type)
                notifyVerticalItemChanged(current, 2)
            }
        }

        verticalAdapter.run {
            selectListener = object : OnViewSelectListener {
                override fun onSelect(rootView: View, eventVideo: VideoBean) {
                    val videoContainer: ViewGroup? =
                        rootView.findViewById(R.id.video_container)
                    val playerParent: ViewGroup? =
                        videoPlayer.parent as? ViewGroup
                    // A view can have only one parent, so the player must leave its old container
                    // before it is added to the new one.
                    if (videoContainer != playerParent) {
                        playerParent?.run { removeView(videoPlayer) }
                        videoContainer?.run { addView(videoPlayer) }
                    }
                    // Saved before the old icon is hidden so that reselecting the same video can
                    // restore it.
                    val lastIconVisibility = eventPlayIcon?.visibility
                    eventPlayIcon?.visibility = View.INVISIBLE
                    eventPlayIcon = rootView.findViewById(R.id.event_play_button)
                    // Reselecting the focused video only moves the player and keeps the icon
                    // state: no reload and no onVideoSelected.
                    focusVideo?.run {
                        if (eventVideo.id == this.id) {
                            if (lastIconVisibility != null) {
                                eventPlayIcon?.visibility = lastIconVisibility
                            }
                            return
                        }
                    }

                    // The old value is kept so the callback receives both the previous and the new
                    // video after the new source has started loading.
                    val oldVideo = focusVideo
                    focusVideo = eventVideo
                    setVideo(eventVideo)
                    eventVideoCallback?.onVideoSelected(oldVideo, eventVideo)
                }
            }
            focusVideoGetter = object : FocusVideoGetter {
                override val focusVideo: VideoBean?
                    get() = this@EventVideoView.focusVideo
            }
        }
    }

    /**
     * Both this view and the player observe the lifecycle; onDestroy removes both, so without this
     * call nothing is released.
     */
    fun setLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        lifecycle.addObserver(videoPlayer)
        this.lifecycle = lifecycle
    }

    override fun setParticipantList(participantList: List<NEParticipantBean>?) {
        verticalAdapter.list = participantList

        // Keeps the list on the participant who owns the focused video after the list is replaced.
        val lastId = focusVideo?.participant?.id

        val newPosition = Ref.IntRef()
        // A null list gives 0, and a missing participant makes indexOfFirst return -1, which is
        // then mapped to 0. With [A, B, C] and focus on B the result is 1; if B is gone it becomes
        // 0.
        newPosition.element = verticalAdapter.list?.indexOfFirst { item ->
            item.id == lastId
        } ?: 0
        if (-1 == newPosition.element) {
            newPosition.element = 0
        }

        val pos = verticalSnapHelper.currentSnapPosition
        // The snap position is updated first, and the list scrolls only when that position
        // actually changes.
        verticalSnapHelper.currentSnapPosition = newPosition.element
        newPosition.element.run {
            if (pos != this) {
                verticalRecyclerView.scrollToPosition(this)
            }
        }

        // Posting delays the row refresh until after this call returns, following the adapter
        // update and scroll request queued above.
        post {
            refreshParticipantItem(this, newPosition)
        }
    }

    /**
     * Skips the refresh when the adapter is empty and otherwise uses the same payload 2 as a snap
     * change.
     */
    internal fun refreshParticipantItem(view: EventVideoView, newPosition: Ref.IntRef) {
        if (view.verticalAdapter.itemCount > 0) {
            view.notifyVerticalItemChanged(newPosition.element, 2)
        }
    }


    /**
     * Clicks are taken from the adapter's rows rather than from this layout; the listener gets the
     * view the adapter passes in.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        verticalAdapter.setOnItemClickListener { view, _ ->
            listener?.onClick(view)
        }
    }

    /**
     * Only reloads when the bean has the focused video's id; any other bean is ignored.
     */
    override fun resetVideo(videoBean: VideoBean) {
        focusVideo?.run {
            if (id == videoBean.id) {
                setVideo(videoBean)
            }
        }
    }

    private fun setVideo(videoBean: VideoBean) {
        videoPlayer.run {
            setVideoSource(videoBean.toVideoSource())
            sendAction(Play(false, false))
        }
    }

    override fun getFocusVideo(): VideoBean? {
        return focusVideo
    }

    override fun userStartVideo() {
        // Returns early only when a lifecycle is set and not resumed; if setLifecycle was never
        // called the comparison is null == false, so playback goes ahead.
        if (lifecycle?.isAtLeastResumed() == false) {
            return
        }
        // Id 0 is treated as no video, the same rule lastVideoId uses.
        if (null != focusVideo && 0L != focusVideo!!.id) {
            videoPlayer.run { sendAction(Play(true, false)) }
        }
    }

    override fun userPauseVideo() {
        videoPlayer.run { sendAction(Pause(true, false)) }
    }

    override fun isPlaying(): Boolean {
        return videoPlayer.isPlaying()
    }

    override fun notifyParticipant(participantId: Long, videoList: List<VideoBean>) {
        // A null list returns at once without notifying anything.
        val index = verticalAdapter.list?.indexOfFirst { item ->
            participantId == item.id
        } ?: return
        verticalAdapter.getItem(index)?.apply {
            this.videoList = videoList
            // Payload 1 marks a video-list update, as opposed to payload 2 for a selection
            // refresh.
            notifyVerticalItemChanged(index, 1)
        }
    }

    override fun setEventName(eventName: String) {
        gaTracker.setProgramName(eventName)
    }

    /**
     * Releases the player before removing the observers, so no later lifecycle event reaches a
     * released player.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        videoPlayer.release()
        lifecycle?.run {
            removeObserver(videoPlayer)
            removeObserver(this@EventVideoView)
        }
        verticalAdapter.release()
        verticalRecyclerView.removeOnItemTouchListener(lazyScrollListener)
    }

    private fun notifyVerticalItemChanged(position: Int, payload: Int) {
        verticalAdapter.notifyItemChanged(position, payload)
    }

    companion object {

        val TAG: String = EventVideoView::class.java.simpleName
    }

    /**
     * Called by the adapter with the row's root view; it must contain video_container and
     * event_play_button for the player and icon to be found.
     */
    interface OnViewSelectListener {
        fun onSelect(rootView: View, eventVideo: VideoBean)
    }
}

// Current snap position, never below 0
private val EtPagerSnapHelper.selectedPosition: Int
    get() {
        val position = currentSnapPosition
        return if (position < 0) 0 else position
    }
