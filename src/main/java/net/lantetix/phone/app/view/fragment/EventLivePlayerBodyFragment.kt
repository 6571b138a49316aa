/*
 * Connects the live event panel under the player to three view models and keeps that panel in step
 * with them. User actions in EventLiveStreamingView reach the view models through the listener.
 * The data that comes back is pushed into the view by the observers in observeLiveData, and each
 * loaded list first passes through mainViewModel.syncParticipantVoteState. A vote runs from
 * onVoteClick through the voteDialog LiveData to showVoteDialog and voteWithParticipant, and the
 * vote response reloads the focused list. observeLiveData and removeLiveData must register and
 * remove the same ten sources. The binding is null outside the view's lifetime, so every view
 * access goes through binding?.
 */
package net.lantetix.phone.app.view.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.view.viewmodel.IEventBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.IEventParticipantViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import net.lantetix.phone.databinding.FragmentEventLivePlayerBodyBinding
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LivePlayerBodyHelper
import net.lantetix.phone.utils.EtVoteUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView
import net.lantetix.phone.widget.player.video.frame.VideoData
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 活動直播播放頁下方內容: the contestants of the live event, their vote ranking and the
 * member's bookmarked contestants, with voting from the list.
 */
class EventLivePlayerBodyFragment : BaseLivePlayerBodyFragment() {

    /**
     * Arguments of the event view models, read when they are first created: the event of the
     * playing live and the "living" tab name.
     */
    val eventBundle: Bundle
        get() = bundleOf(
            "net.lantetix.ETstar.EventId" to (frameViewModel.eventId ?: 0L),
            "net.lantetix.ETstar.TabName" to getString(R.string.ga_living)
        )

    /**
     * Koin creates each view model lazily on first access and keeps it in this fragment's
     * ViewModelStore, so later changes to eventBundle do not reach a view model that already
     * exists.
     */
    val mainViewModel: IEventMainViewModel by viewModel<EventMainViewModel>(parameters = EventBundleParamsProvider(this, 0))
    private val participantViewModel: IEventParticipantViewModel by viewModel<EventParticipantViewModel>(parameters = EventBundleParamsProvider(this, 1))
    private val bookmarkViewModel: IEventBookmarkViewModel by viewModel<EventBookmarkViewModel>(parameters = EventBundleParamsProvider(this, 2))

    private val ga4LivePlayerBodyHelper: Ga4LivePlayerBodyHelper by lazy { Ga4LivePlayerBodyHelper() }

    /**
     * Null before onCreateView and after onDestroyView, so callbacks that arrive late do nothing.
     */
    private var binding: FragmentEventLivePlayerBodyBinding? = null
    /**
     * Both dialogs are kept so that a new one can dismiss the previous one and onDestroyView can
     * close whichever is open.
     */
    private var loginDialog: AlertDialog? = null
    private var voteDialog: EtDialogManager.EventVoteDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentEventLivePlayerBodyBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is cleared in onDestroyView, so the view cannot call back into a fragment
        // whose view is gone.
        binding?.eventLiveView?.listener = object : EventLiveStreamingView.Listener {
            override fun onVotingRuleClick() {
                // Nothing opens until event info with vote info has loaded, and nothing opens when
                // referUrl is blank.
                val voteInfo = mainViewModel.eventInfo.value?.voteInfo ?: return
                val activity = activity ?: return
                if (voteInfo.referUrl.isNotBlank()) {
                    EtLauncher.startWebActivity(activity, gaScreen, voteInfo.referUrl, null)
                }
            }

            override fun onSyncParticipantVoteState(participantList: List<NEParticipantBean>) {
                mainViewModel.syncParticipantVoteState(participantList)
            }

            override fun onVoteClicked(participant: NEParticipantBean) {
                mainViewModel.onVoteClick(participant)
            }

            override fun onShareClicked(participant: NEParticipantBean) {
                val activity = activity ?: return
                ShareLauncher.shareTo(activity, participant.shareLink, getString(R.string.share_event_participant_to, participant.title))
                // The label joins the event title, the living tab, the participant id and the
                // participant title with slashes; a missing event title is written as the text
                // null.
                GATracker.easySend(
                    getString(R.string.ga_event_participant_share),
                    "${mainViewModel.eventInfo.value?.title}/${getString(R.string.ga_living)}/${participant.id}/${participant.title}"
                )
            }

            // A pull-to-refresh and a tab switch both go through requestList with the same type
            // value.
            override fun onRefresh(type: Int) {
                requestList(type)
            }

            override fun onRadioButtonCheckChanged(voteType: Int) {
                requestList(voteType)
            }
        }
    }

    /** Type 2 is the bookmark tab; the others list the contestants. */
    private fun requestList(type: Int) {
        // For example, type 2 reloads only the bookmarks, while 0 or 1 refreshes the vote state
        // and then reloads the contestants.
        if (type == 2) {
            bookmarkViewModel.requestBookmarkList()
        } else {
            mainViewModel.refreshVoteState()
            participantViewModel.requestParticipantList()
        }
    }

    override fun observeLiveData() {
        // The base class registers its own observers before this class adds the event sources.
        super.observeLiveData()
        mainViewModel.eventInfo.observe(this, EventLiveCallback(this, 0))
        mainViewModel.requestLogin.observe(this, EventLiveCallback(this, 1))
        mainViewModel.voteState.observe(this) { handleEventInfo() }
        // A change in the remaining vote count also calls handleEventInfo, which sends the current
        // voteState.to and eventInfo to the view.
        mainViewModel.availableVoteCount.observe(this) { handleEventInfo() }
        mainViewModel.voteDialog.observeNonNull(this) { showVoteDialog(it) }
        mainViewModel.voteToParticipantResponse.observeNonNull(this) {
            // After a vote reply, the list of the focused radio item is reloaded; the type falls
            // back to 0 when the view is gone.
            requestList(binding?.eventLiveView?.focusRadioItem ?: 0)
        }
        // A null list is passed on as null. voteState.to and voteInfo are read at the moment the
        // list arrives, so they are null if they have not loaded yet.
        participantViewModel.participantList.observe(this) { list ->
            binding?.eventLiveView?.onParticipantsLoaded(
                list?.let { mainViewModel.syncParticipantVoteState(it) },
                mainViewModel.voteState.value?.to,
                mainViewModel.eventInfo.value?.voteInfo
            )
        }
        // Both loading states feed the same onListStateChanged, so the view shows the state of
        // whichever list reported last.
        participantViewModel.loadingState.observeNonNull(this) { binding?.eventLiveView?.onListStateChanged(it) }
        bookmarkViewModel.bookmarkList.observe(this) { list ->
            binding?.eventLiveView?.onBookmarksLoaded(
                list?.let { mainViewModel.syncParticipantVoteState(it) },
                mainViewModel.voteState.value?.to,
                mainViewModel.eventInfo.value?.voteInfo
            )
        }
        bookmarkViewModel.loadingState.observeNonNull(this) { binding?.eventLiveView?.onListStateChanged(it) }

        // Event info is fetched only when the view model has none yet, so observing again after
        // removeLiveData does not fetch it again; the list is always reloaded.
        if (mainViewModel.eventInfo.value == null) {
            mainViewModel.requestEventInfo()
        }
        requestList(binding?.eventLiveView?.focusRadioItem ?: 0)
    }

    override fun removeLiveData() {
        super.removeLiveData()
        mainViewModel.eventInfo.removeObservers(this)
        mainViewModel.requestLogin.removeObservers(this)
        mainViewModel.voteState.removeObservers(this)
        mainViewModel.availableVoteCount.removeObservers(this)
        mainViewModel.voteDialog.removeObservers(this)
        mainViewModel.voteToParticipantResponse.removeObservers(this)
        participantViewModel.participantList.removeObservers(this)
        participantViewModel.loadingState.removeObservers(this)
        bookmarkViewModel.bookmarkList.removeObservers(this)
        bookmarkViewModel.loadingState.removeObservers(this)
    }

    fun handleEventInfo() {
        binding?.eventLiveView?.onEventInfoChanged(mainViewModel.voteState.value?.to, mainViewModel.eventInfo.value)
    }

    fun handleRequestLogin() {
        // The old dialog is dismissed before the new one is built, so repeated login requests do
        // not stack dialogs; the negative button only closes the dialog.
        loginDialog?.dismiss()
        loginDialog = EtDialogManager.LoginRequestDialog()
            .setNegativeClickListener { _, _ -> loginDialog?.dismiss() }
            .create(activity)
            .also { it.show() }
    }

    /**
     * The chosen count is voted only while voting is open; otherwise the member is told it ended.
     */
    private fun showVoteDialog(participant: NEParticipantBean) {
        // No dialog opens until vote info has loaded or while the fragment is detached.
        val voteInfo = mainViewModel.eventInfo.value?.voteInfo ?: return
        val activity = activity ?: return
        voteDialog?.dismiss()
        voteDialog = EtDialogManager.EventVoteDialog().apply {
            // The dialog's limit is the remaining vote count and falls back to voteInfo.max when
            // that count is null; for example, a null count with a max of 10 gives 10.
            setVoteInfo(participant.title, voteInfo, mainViewModel.availableVoteCount.value ?: voteInfo.max)
            setClickListener { value ->
                if (EtVoteUtils.getVoteState(voteInfo) == 1) {
                    participant.numberOfVotes = value
                    mainViewModel.voteWithParticipant(participant, true)
                } else {
                    showToast(R.string.event_vote_is_over)
                }
            }
            create(activity)
            show()
        }
    }

    fun showToast(@StringRes resId: Int) {
        context?.showToast(resId)
    }

    override fun onDestroyView() {
        // The dialogs are dismissed and the listener is cleared before the binding is dropped, so
        // nothing keeps a reference to the old view.
        loginDialog?.dismiss()
        voteDialog?.dismiss()
        binding?.eventLiveView?.listener = null
        binding = null
        super.onDestroyView()
    }

    override fun trackIntroScreen() {
        val videoBean = (frameViewModel.videoData.value as? VideoData)?.videoBean ?: return
        val activity = activity ?: return
        // hitPv records the video ids already tracked, so each video's screen is sent only once
        // while hitPv holds it.
        if (!hitPv.get(videoBean.id.toInt())) {
            GATracker.setCurrentScreen(activity, "$gaScreen/${getString(R.string.ga_living)}/${videoBean.id}/${videoBean.title}")
            hitPv.put(videoBean.id.toInt(), true)
        }
    }

    override fun trackGa4Screen() {
        // Video data, an attached activity and a live referrer are all needed; if any one is
        // missing, nothing is logged.
        val videoBean = (frameViewModel.videoData.value as? VideoData?)?.videoBean ?: return
        val activity = activity ?: return
        val referrer = liveReferrer ?: return
        ga4LivePlayerBodyHelper.logScreenLivePlayerBody(activity, referrer, videoBean.id.toString(), videoBean.title)
    }
}
