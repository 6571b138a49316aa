/*
 * In onCreate the hook registers observers on three LiveData of the shared view model, and then
 * the event info is requested. When voting is open and votes remain, a vote opens the vote dialog;
 * with none left, the more-votes dialog shows links instead. A login started from the dialog or
 * the login page comes back through onActivityResult under REQUEST_CODE_LOGIN. The hook then
 * refreshes the vote state and resumes the waiting vote. onDestroy closes every dialog the hook
 * holds before the activity itself is torn down.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtVoteUtils
import net.lantetix.phone.widget.interfaces.IEventHook
import net.lantetix.phone.widget.interfaces.IViewModelGetter
import net.lantetix.module.utils.utils.EtLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.lang.ref.WeakReference
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException

/**
 * Base of the event screens (main page, album, player). It holds the event's
 * [IEventMainViewModel], built from the event id of the intent, and the [EventActivityHook] through
 * which the event fragments vote, ask for login and open links.
 */
abstract class EventBaseActivity : BaseActivity(), IViewModelGetter, IEventHook {

    protected val dmpClient: IEtDmpClient by inject()

    /**
     * Koin builds the view model from the intent's extras, or from an empty Bundle when there are
     * none, so it always receives a non-null Bundle.
     */
    val eventMainViewModel: IEventMainViewModel by viewModel<EventMainViewModel> {
        parametersOf(intent.extras ?: Bundle())
    }

    /**
     * Without the JvmName, this property's JVM getter would be getEventActivityHook() with no
     * arguments, the same signature as the override below, and the two would clash. The lazy hook
     * is created on first use, which is init() in onCreate.
     */
    @get:JvmName("eventActivityHookImpl")
    val eventActivityHook: EventActivityHook by lazy { EventActivityHook(this, eventMainViewModel) }

    /**
     * Returns the one lazily built view model, so fragments asking for it share the activity's
     * instance.
     */
    override fun createEventMainViewModel(): IEventMainViewModel = eventMainViewModel

    override fun getEventActivityHook(): IEventActivityHook = eventActivityHook

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the hook's observers with this activity as lifecycle owner, so they stop with
        // it.
        eventActivityHook.init()
        // Every event screen shows the event's info and vote settings.
        eventMainViewModel.requestEventInfo()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login request code is forwarded, and resultCode is not checked, so a cancelled
        // login also refreshes the vote state.
        if (requestCode == REQUEST_CODE_LOGIN) {
            eventActivityHook.onActivityResult()
        }
    }

    override fun onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to the window being
        // destroyed.
        eventActivityHook.onDestroy()
        super.onDestroy()
    }

    /**
     * The [IEventActivityHook] of an event screen: the vote dialogs, the login request and the
     * links of the vote settings. It keeps the activity weakly.
     */
    class EventActivityHook(
        activity: EventBaseActivity,
        val viewModel: IEventMainViewModel
    ) : IEventActivityHook {

        private val logTag = "EventActivityHook"

        /**
         * Every method reaches the activity through this reference and returns early once it has
         * been collected, so the hook never keeps the activity alive.
         */
        val activityRef: WeakReference<Activity> = WeakReference(activity)

        /**
         * Each dialog is held so that showing a new one first dismisses the previous one, and
         * onDestroy can close all three.
         */
        private var loginDialog: AlertDialog? = null
        private var voteDialog: EtDialogManager.EventVoteDialog? = null
        private var moreVotesDialog: EtDialogManager.EventGetMoreVotesDialog? = null

        private val eventActivity: EventBaseActivity?
            get() = activityRef.get() as? EventBaseActivity

        override fun init() {
            val activity = eventActivity ?: return
            // A new handler object wraps this hook for each emission; the requestLogin value
            // itself is ignored.
            viewModel.voteState.observe(activity) { EventVoteStateCallback(this).invoke(it) }
            viewModel.voteToParticipantResponse.observe(activity) { VoteResponseHandler(this).invoke(it) }
            viewModel.requestLogin.observe(activity) { ShowLoginDialogAction(this).invoke(Unit) }
        }

        override fun refreshVoteState() {
            viewModel.refreshVoteState()
        }

        override fun showRequestLoginDialog() {
            val activity = eventActivity ?: return
            // Dismissing first means repeated login requests leave only one dialog on screen.
            loginDialog?.dismiss()
            loginDialog = EtDialogManager.LoginRequestDialog().create(activity, REQUEST_CODE_LOGIN)
            loginDialog?.show()
        }

        override fun checkUrlAndLaunchActivity(voteInfo: NEInfoBean.NEVoteInfoBean) {
            val activity = eventActivity ?: return
            val url = voteInfo.referUrl
            // A blank referUrl only logs a warning; otherwise the web page opens with an empty
            // title.
            if (url.isBlank()) {
                EtLog.w(logTag, "[checkUrlAndLaunchActivity] no link")
                return
            }
            EtLauncher.startWebActivity(activity, "", url, null)
        }

        /** The vote dialog for [voteDialogInfo], while voting is open. */
        override fun showVoteDialog(voteDialogInfo: NEParticipantBean) {
            val activity = eventActivity ?: return
            val voteInfo = viewModel.eventInfo.value?.voteInfo ?: return
            // Only vote state 1 lets the dialog open; any other state shows the vote-over toast.
            if (EtVoteUtils.getVoteState(voteInfo) != 1) {
                Toast.makeText(activity, R.string.event_vote_is_over, Toast.LENGTH_SHORT).show()
                return
            }
            // Falls back to voteInfo.max while the view model holds no count yet. For example, no
            // value with max 5 offers 5 votes, while a count of 0 or less leads to the more-votes
            // dialog instead.
            val available = viewModel.availableVoteCount.value ?: voteInfo.max
            if (available <= 0) {
                showVoteMoreDialog(voteDialogInfo)
                return
            }
            voteDialog?.dismiss()
            voteDialog = EtDialogManager.EventVoteDialog().apply {
                setVoteInfo(voteDialogInfo.title, voteInfo, available)
                // Only an open vote records the chosen number of votes; otherwise the vote-over
                // toast shows. A gone activity ignores the click.
                setClickListener { votes ->
                    val current = activityRef.get() ?: return@setClickListener
                    // The state is checked again at click time, since voting can close while the
                    // dialog is open.
                    if (EtVoteUtils.getVoteState(voteInfo) == 1) {
                        // The chosen count is written onto the participant bean before it is
                        // passed to the view model.
                        voteDialogInfo.numberOfVotes = votes
                        viewModel.voteWithParticipant(voteDialogInfo, true)
                    } else {
                        Toast.makeText(current, R.string.event_vote_is_over, Toast.LENGTH_SHORT).show()
                    }
                }
                create(activity)
                show()
            }
        }

        override fun startActivityByIntent(intent: Intent) {
            eventActivity?.startActivityWithoutException(logTag, intent)
        }

        override fun launchLoginPage() {
            val activity = eventActivity ?: return
            // The member page is started for a result under REQUEST_CODE_LOGIN, so its return
            // reaches onActivityResult like the dialog's login.
            activity.startActivityForResultWithoutException(logTag, EtIntent.createMemberLaunchIntent(activity, 0), REQUEST_CODE_LOGIN)
        }

        /** Told when the member has no vote left: the dialog shows where more votes come from. */
        override fun showVoteMoreDialog(participant: NEParticipantBean) {
            val activity = eventActivity ?: return
            val voteInfo = viewModel.eventInfo.value?.voteInfo ?: return
            moreVotesDialog?.dismiss()
            moreVotesDialog = EtDialogManager.EventGetMoreVotesDialog().apply {
                setVoteInfo(voteInfo)
                setMessage(voteInfo.referText)
                setClickListener(object : EtDialogManager.IEventGetMoreVotesDlgClickListener {
                    // Both the IM and push buttons dismiss the dialog and open the same referUrl
                    // link.
                    override fun onImButtonClicked() {
                        dismiss()
                        checkUrlAndLaunchActivity(voteInfo)
                    }

                    override fun onPushButtonClicked() {
                        dismiss()
                        checkUrlAndLaunchActivity(voteInfo)
                    }

                    override fun onCancelButtonClicked() {
                        dismiss()
                    }
                })
                create(activity)
                show()
            }
        }

        override fun onVoteStateChanged() {
            // Rebuilds the options menu so it reflects the new vote state.
            eventActivity?.invalidateOptionsMenu()
        }

        override fun onVoteToParticipantResponse() {
            viewModel.syncVoteRecord()
        }

        /** Back from the login page: a vote that waited for the login goes on. */
        override fun onActivityResult() {
            // The vote state is refreshed before the waiting record is synced, so the vote resumes
            // against the state after the login.
            viewModel.refreshVoteState()
            viewModel.syncRecordToVote()
        }

        override fun onDestroy() {
            loginDialog?.dismiss()
            voteDialog?.dismiss()
            moreVotesDialog?.dismiss()
        }
    }

    companion object {
        /**
         * Shared by the login dialog and launchLoginPage, so onActivityResult recognises both
         * returns.
         */
        const val REQUEST_CODE_LOGIN = 4103
    }
}
