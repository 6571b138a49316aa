/*
 * Runs a full-screen event video player. It connects an EventVideoView to a shared event view
 * model, a player view model and a connectivity view model, and reports analytics. onCreate
 * subscribes to LiveData from all three models and passes the view's callbacks back into the
 * models. Focus changes between videos and foreground transitions both go through sendDmpCampaign,
 * which sends nothing until eventInfo has a value and the video has a participant. onDestroy
 * undoes each observer, tracker, lifecycle observer and receiver that onCreate registered, so any
 * registration added to one must be mirrored in the other.
 */
package net.lantetix.phone.app.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker.IActiveActivitiesTracker
import net.lantetix.phone.app.view.viewmodel.IConnectivityViewModel
import net.lantetix.phone.app.view.viewmodel.IEventPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ConnectivityViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.helper.BroadcastHelper
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.EventVideoView
import net.lantetix.phone.widget.PopupWeb
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IEventVideoView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class EventPlayerActivity : EventBaseActivity() {
    /**
     * Both views are assigned in onCreate after setContentView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeButton: View
    private lateinit var eventVideoView: EventVideoView

    private lateinit var commentPopupWeb: PopupWeb
    /**
     * Holds at most one traffic-warning dialog. It is replaced in displayHighNetworkTrafficWarning
     * and dismissed on every pause.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Kept so that onDestroy removes the tracker from the same object that onCreate added it to.
     */
    private lateinit var activityTrackerSetter: IActivityTrackerSetter

    /**
     * Used both as the log tag and as the Koin parameter for hitPvApiModel.
     */
    private val logTag: String = EventPlayerActivity::class.java.simpleName

    private val connectivityViewModel: IConnectivityViewModel by viewModel<ConnectivityViewModel>()

    /**
     * The player view model takes the launching intent's extras as its Koin parameter, the
     * page-view model this screen's log tag.
     */
    internal val eventPlayerViewModel: IEventPlayerViewModel by viewModel<EventPlayerViewModel> {
        // Resolved lazily on first access, which happens in onCreate once intent exists. If the
        // extras are null, null is passed through unchanged.
        parametersOf(intent.extras)
    }

    /**
     * Injected lazily, so the page-view model is created on the first hitVideoContent call.
     */
    private val hitPvApiModel by inject<IHitPvApiModel> {
        parametersOf(logTag)
    }

    /**
     * Only foreground transitions matter. A 0 to 1 change sends page/view only when the activity
     * coming forward is this one. A 1 to 0 change sends click/leave whichever activity triggered
     * it. For example, sending the app to the background with this screen on top moves the count
     * from 1 to 0 and logs a leave for the focused video.
     */
    private val activityTracker = object : IActiveActivitiesTracker {
        override fun onActiveCountChanged(activity: Activity, fromCount: Int, toCount: Int) {
            // do nothing
        }

        override fun onForegroundCountChanged(activity: Activity, fromCount: Int, toCount: Int) {
            // This reads eventVideoView, which is safe because the tracker is only added in
            // onCreate after the view is assigned. If no video has focus, nothing is sent.
            val focusedVideo = eventVideoView.getFocusVideo() ?: return
            if (fromCount == 0 && toCount == 1) {
                if (activity == this@EventPlayerActivity) {
                    // this activity become foreground
                    sendDmpCampaign(category = "page", action = "view", focusedVideo = focusedVideo)
                }
            } else if (fromCount == 1 && toCount == 0) {
                // this activity invisible
                sendDmpCampaign(category = "click", action = "leave", focusedVideo = focusedVideo)
            }
        }

    }

    /**
     * Registered for BroadcastHelper.EVENTS_OF_EVENT_PLAYER in onCreate. A null intent is dropped.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                onReceiveBroadcastEvent(it)
            }
        }
    }

    /**
     * Reads the current LiveData values, so both getters return null until the event and vote
     * state have loaded.
     */
    private val voteEventCallback = object : IEventVideoView.VoteEventCallback {
        override fun getVoteInfo(): NEInfoBean.NEVoteInfoBean? {
            return eventMainViewModel.eventInfo.value?.voteInfo
        }

        override fun getVoteState(): Int? {
            return eventMainViewModel.voteState.value?.to
        }

        override fun onVoteButtonClick(participant: NEParticipantBean) {
            // Vote clicks that arrive while the activity is below STARTED are ignored instead of
            // queued.
            if (lifecycle.isAtLeastStarted()) {
                eventMainViewModel.onVoteClick(participant)
            }
        }
    }

    /**
     * The comment popup gets the first chance to handle back. If it does not consume the press, an
     * open showcase advances to its next item. Only when neither applies does the activity go
     * back.
     */
    override fun onBackPressed() {
        val showcaseView = window.findViewById<View>(R.id.et_showcase_view)
        if (!commentPopupWeb.onBackPressed()) {
            if (showcaseView is EtShowcaseView) {
                showcaseView.showNextItem()
            } else {
                super.onBackPressed()
            }
        }
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SHORT_EDGES lets content extend into a display cutout; this constant exists only from
        // API 28, hence the version check and the InlinedApi suppression.
        if (EtEnvironment.isAtLeastVersionP()) {
            SystemBarsUtil.setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
        }
        SystemBarsUtil.show(window)
        setContentView(R.layout.main_event_player)

        // Each source gets its own handler instance and its own what code, 0 through 5 in this
        // method. Keep the codes distinct when adding sources.
        eventMainViewModel.voteState.observe(this, EventPlayerStateHandler(activity = this, what = 0))
        eventMainViewModel.availableVoteCount.observe(this, EventPlayerStateHandler(activity = this, what = 1))
        eventMainViewModel.eventInfo.observe(this, EventPlayerStateHandler(activity = this, what = 2))
        eventMainViewModel.loadingState.observe(this, EventPlayerStateHandler(activity = this, what = 3))
        eventMainViewModel.voteDialog.observe(this, Observer { voteDialogInfo ->
            voteDialogInfo?.let { info ->
                eventActivityHook.showVoteDialog(voteDialogInfo = info)
            }
        })
        connectivityViewModel.loadingAlert.observe(this, EventPlayerStateHandler(activity = this, what = 4))
        // The connectivity model follows this lifecycle as an observer until onDestroy removes it.
        lifecycle.addObserver(connectivityViewModel)

        eventPlayerViewModel.let { playerViewModel ->
            playerViewModel.participantList.observe(this, EventPlayerStateHandler(activity = this, what = 5))
            // LiveData delivers values only once the owner is at least STARTED, so these lambdas
            // run after eventVideoView is assigned further down. The participant's canVote is
            // copied onto its videos before the view is notified, so the videos carry the current
            // flag.
            playerViewModel.lastParticipant.observe(this, Observer {
                it?.let { participant ->
                    dispatchVideoCanVote(participant)
                    eventVideoView.notifyParticipant(participantId = participant.id, videoList = participant.videoList)
                }
            })
            playerViewModel.videoInfo.observe(this, Observer {
                it?.let { videoInfo ->
                    eventVideoView.resetVideo(videoInfo)
                }
            })
        }

        closeButton = findViewById(R.id.close_button)
        eventVideoView = findViewById(R.id.event_video_view)
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        // The popup is attached to the content root, so it overlays the whole screen.
        commentPopupWeb = PopupWeb.Builder.with(this, rootView)
                .build()
        // The close button uses click code 0 and the video view uses code 1 (set further down).
        closeButton.setOnClickListener(ActivityClickListener(this, 0))

        eventVideoView.setLifecycle(lifecycle)
        eventVideoView.voteEventCallback = voteEventCallback
        eventVideoView.eventVideoCallback = (object : IEventVideoView.EventVideoCallback {
            override fun cancelRefreshVideoList(participant: NEParticipantBean) {
                eventPlayerViewModel.cancelVideoListRequest(participant = participant)
            }

            override fun onAvatarClick(participant: NEParticipantBean) {
                // This screen finishes before the album opens. CLEAR_TOP with SINGLE_TOP reuses an
                // existing album instance in the task instead of stacking a new one. The intent
                // action holds a GA string resource, not a system action.
                finish()
                Log.d(logTag, "[onAvatarClick] participant id: ${participant.id}")
                val intentParams = EventAlbumActivity.BundleBuilder.with(eventMainViewModel.eventId, participant.id)
                        .setParticipantBean(participant)
                        .setTabName(
                                tabName = eventPlayerViewModel.tabName,
                                subTabName = null
                        )
                val intent = Intent(this@EventPlayerActivity, EventAlbumActivity::class.java)
                intent.action = getString(R.string.ga_action_player_avatar)
                intent.putExtras(intentParams.build())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                this@EventPlayerActivity.startActivityWithoutException(logTag, intent)
            }

            override fun onCommentClick(videoBean: VideoBean) {
                // The share link is converted into a comment URL for the in-app popup. GA is sent
                // only if eventInfo has loaded. With title "Finals", participant id 7 and name
                // "Amy", the label is "Finals/7/Amy". If the participant is null, the label
                // becomes "Finals/null/null".
                val shareUrl = EtApiUtils.buildFbCommentUrl(videoBean.shareLink)
                commentPopupWeb.setUrl(shareUrl)
                commentPopupWeb.show()

                eventMainViewModel.eventInfo.value?.let { eventInfo ->
                    val participant = videoBean.participant
                    val eventName = eventInfo.title
                    val participantId = participant?.id
                    val participantName = participant?.title
                    val label = "$eventName/$participantId/$participantName"
                    GATracker.easySend(getString(R.string.ga_event_video_comment), label)
                }
            }

            override fun onPlayerReload(videoBean: VideoBean) {
                eventPlayerViewModel.refreshVideo(videoBean)
            }

            override fun onPlayerStart() {
                // Bars are shown in onCreate and hidden once playback starts. This class does not
                // show them again.
                SystemBarsUtil.hide(this@EventPlayerActivity.window)
            }

            override fun onShareClick(videoBean: VideoBean) {
                val participant = videoBean.participant
                // The participant title can be null here and is formatted into the share text as
                // it is.
                val shareContent = getString(R.string.share_event_participant_to, participant?.title)
                ShareLauncher.shareTo(this@EventPlayerActivity, videoBean.shareLink, shareContent)

                eventMainViewModel.eventInfo.value?.let { eventInfo ->
                    val eventName = eventInfo.title
                    val participantId = participant?.id
                    val participantName = participant?.title
                    val label = "$eventName/$participantId/$participantName"
                    GATracker.easySend(getString(R.string.ga_event_video_share), label)
                }
            }

            override fun onVideoScroll(direction: Int) {
                val eventInfo = eventMainViewModel.eventInfo.value ?: return
                val action = getString(R.string.ga_event_video_slide)
                // Direction codes 1 to 4 map to the up, down, left and right labels. Any other
                // code yields null and nothing is sent. Direction 3 with title "Finals" sends
                // "Finals/<left label>".
                val label = when (direction) {
                    1 -> {
                        getString(R.string.ga_label_pager_swipe_to_up)
                    }

                    2 -> {
                        getString(R.string.ga_label_pager_swipe_to_down)
                    }

                    3 -> {
                        getString(R.string.ga_label_pager_swipe_to_left)
                    }

                    4 -> {
                        getString(R.string.ga_label_pager_swipe_to_right)
                    }
                    else -> null
                }
                if (label != null) {
                    GATracker.easySend(action, "${eventInfo.title}/$label")
                }
            }

            override fun onVideoSelected(oldVideo: VideoBean?, newVideo: VideoBean) {
                // The view event for the new video is sent before the leave event for the old one.
                // The screen name follows gaScreen/participantId/participantTitle/page/videoId,
                // and it is only set when the new video has a participant.
                sendDmpCampaign(category = "page", action = "view", focusedVideo = newVideo)
                oldVideo?.let { beforeVideo ->
                    sendDmpCampaign(category = "click", action = "leave", focusedVideo = beforeVideo)
                }
                newVideo.participant?.let { participant ->
                    val gaScreenName = eventPlayerViewModel.gaScreen
                    val participantId = participant.id
                    val participantTitle = participant.title
                    val activePageName = getString(R.string.dmp_video_page)
                    val videoId = newVideo.id
                    val displayScreenName = "$gaScreenName/$participantId/$participantTitle/$activePageName/$videoId"
                    GATracker.setCurrentScreen(this@EventPlayerActivity, displayScreenName)
                }
                // The page-view hit is sent for every selection, including videos with no
                // participant.
                hitPvApiModel.hitVideoContent(videoId = newVideo.id)
            }

            override fun refreshVideoList(participant: NEParticipantBean) {
                eventPlayerViewModel.refreshVideoList(participant = participant)
            }
        })
        eventVideoView.setOnClickListener(ActivityClickListener(this, 1))

        // The event name is only set if eventInfo already holds a value at creation time.
        eventMainViewModel.eventInfo.value?.let { event ->
            event.title?.let {
                eventVideoView.setEventName(eventName = it)
            }
        }
        // Posted to the view's queue so the participant list request starts after onCreate
        // returns.
        eventVideoView.post { eventPlayerViewModel.refreshParticipantList() }


        // The cast throws ClassCastException if the Application does not implement
        // IActivityTrackerSetter.
        activityTrackerSetter = application as IActivityTrackerSetter
        activityTrackerSetter.addTrackers(activityTracker)
        BroadcastHelper.registerReceiver(this, BroadcastHelper.EVENTS_OF_EVENT_PLAYER, broadcastReceiver)
        iShowcase.performShowcase(EtShowcaseAction.SCEventPlayerAction)
    }

    override fun onDestroy() {
        // The focused video gets a final leave event while views and models are still intact.
        val focusedVideo = eventVideoView.getFocusVideo()
        focusedVideo?.let {
            sendDmpCampaign(category = "click", action = "leave", focusedVideo = focusedVideo)
        }

        eventMainViewModel.voteState.removeObservers(this)
        eventMainViewModel.availableVoteCount.removeObservers(this)
        eventMainViewModel.loadingState.removeObservers(this)
        eventMainViewModel.eventInfo.removeObservers(this)
        eventMainViewModel.voteDialog.removeObservers(this)
        eventPlayerViewModel.let { playerViewModel ->
            playerViewModel.participantList.removeObservers(this)
            playerViewModel.lastParticipant.removeObservers(this)
            playerViewModel.videoInfo.removeObservers(this)
        }
        closeButton.setOnClickListener(null)

        activityTrackerSetter.removeTrackers(activityTracker)
        lifecycle.removeObserver(connectivityViewModel)
        BroadcastHelper.unregisterReceiver(this, broadcastReceiver)
        // super is called last so that every cleanup above runs before the base activity tears
        // down.
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This class dismisses the dialog on each pause and does not re-show it on resume.
        alertDialog?.dismiss()
    }

    fun onReceiveBroadcastEvent(intent: Intent) {
        // Only CONNECTIVITY_ACTION is handled. Any other action is ignored.
        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                connectivityViewModel.checkConnectivityChange(intent)
            }
        }
    }

    internal fun displayHighNetworkTrafficWarning() {
        // The alert is marked as shown before the dialog is built. Any previous dialog is
        // dismissed before it is replaced, so at most one is held.
        connectivityViewModel.markLoadingAlertShown()
        val dialog = EtDialogManager.CommonAlertDialog()
        dialog.setTitle(resources.getString(R.string.dlg_title_warning))
        dialog.setMessage(resources.getString(R.string.dlg_message_no_wifi_charging))
        dialog.setButtonTexts(resources.getString(R.string.dlg_btn_confirm), null, null)
        alertDialog?.dismiss()
        alertDialog = dialog.create(this)
        alertDialog?.show()
    }

    internal fun onLoadingStateChanged() {
        // loading state 1 means the content is still loading
        if (eventMainViewModel.loadingState.value == 1) {
            iLoadingProgress.show()
        } else {
            iLoadingProgress.hide()
        }
    }

    internal fun onVoteStateChanged() {
        // A null or empty list leaves the view untouched.
        if (eventPlayerViewModel.participantList.value?.isNotEmpty() == true) {
            updateParticipantList()
        }
    }

    /**
     * Mutates the shared beans by copying the participant's canVote onto each video's participant.
     * Videos with no participant are skipped.
     */
    private fun dispatchVideoCanVote(participant: NEParticipantBean) {
        val participantCanVote = participant.canVote
        participant.videoList.forEach { video ->
            video.participant?.canVote = participantCanVote
        }
    }

    internal fun updateParticipantList() {
        val participantList = eventPlayerViewModel.participantList.value
        participantList?.let { list ->
            eventMainViewModel.syncParticipantVoteState(list)
            list.forEach { participant ->
                dispatchVideoCanVote(participant)
            }
        }

        eventVideoView.setParticipantList(participantList)
    }

    private fun sendDmpCampaign(category: String, action: String, focusedVideo: VideoBean) {
        // Returns without sending if eventInfo has not loaded or the video has no participant. The
        // event title serves as both page content id and event name. With title "Finals", tab
        // "Hot", participant 7 "Amy", page label P and video 42, the title is
        // "Finals/Hot/7/Amy/P/42".
        val eventInfo = eventMainViewModel.eventInfo.value ?: return
        val focusedVideoParticipant = focusedVideo.participant ?: return
        val tabName = eventPlayerViewModel.tabName
        val pageContentId = eventInfo.title
        val eventName = eventInfo.title
        val focusedVideoParticipantId = focusedVideoParticipant.id
        val focusedVideoParticipantTitle = focusedVideoParticipant.title
        val screenName = getString(R.string.dmp_video_page)
        val videoId = focusedVideo.id
        val device = "video"
        val title = "$eventName/$tabName/$focusedVideoParticipantId/$focusedVideoParticipantTitle/$screenName/$videoId"
        val campaign = DmpReqVo.Page.Campaign(pageContentId, device, action, title)
        dmpClient.sendCampaign(category, campaign)
    }


    /**
     * Builds the launch extras that the player view model receives through intent.extras. The
     * private constructor means instances come only from with(), which sets the event id and
     * video. The setters add optional keys and return the same builder for chaining.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun setEventVideoType(type: Int): BundleBuilder {
            bundle.putInt("net.lantetix.ETstar.EventVideoType", type)
            return this
        }

        fun setTabName(tabName: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.TabName", tabName)
            return this
        }

        fun setGa(gaScreen: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.GaScreenName", gaScreen)
            return this
        }

        fun setActionBackToPrevious(actionBackToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", actionBackToPrevious)
            return this
        }

        fun build(): Bundle {
            // Returns the builder's own Bundle, not a copy, so setter calls made after build still
            // change it.
            return bundle
        }

        companion object {
            fun with(eventId: Long, video: VideoBean): BundleBuilder {
                // A capacity of 6 matches the six keys this builder can write.
                val bundle = Bundle(6)
                bundle.putLong("net.lantetix.ETstar.EventId", eventId)
                bundle.putParcelable("net.lantetix.ETstar.EventVideo", video)
                return BundleBuilder(bundle = bundle)
            }
        }

    }

}
