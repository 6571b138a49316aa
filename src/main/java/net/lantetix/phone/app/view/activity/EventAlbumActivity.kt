/*
 * Shows one participant of an event as a page with a collapsing header, a read-more overlay, a
 * floating vote button and an album fragment below. Data comes from two view models:
 * eventMainViewModel holds the event, vote state and loading state, and albumViewModel holds the
 * participant and follow state. onCreate builds the views and starts observers on both models.
 * Each observer callback redraws the parts it affects and mirrors them into two holders inflated
 * from the same layout, one in the toolbar and one in a full-window overlay. The album fragment is
 * added only once the activity has resumed and the event info carries a suitable tab.
 */
package net.lantetix.phone.app.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import jp.wasabeef.glide.transformations.BlurTransformation
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.setBackgroundColorWithCorner
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.fragment.event.EventAlbumFragment
import net.lantetix.phone.app.view.viewmodel.IEventAlbumViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDefaultAvatarFactory
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtVoteUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.utils.ThemeUtil
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircleImageViewSwitcher
import net.lantetix.phone.widget.PopupWeb
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Every lateinit view field is assigned in onCreate, so reading one of them earlier throws
 * UninitializedPropertyAccessException.
 */
class EventAlbumActivity : EventBaseActivity() {
    lateinit var appBar: AppBarLayout
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var detailView: ViewGroup
    lateinit var toolbarViewGroup: EventAlbumDetailHolder
    /**
     * Second copy of the toolbar layout, shown full screen as the read-more overlay; every text
     * and colour update writes to both holders so they stay the same.
     */
    lateinit var detailViewGroup: EventAlbumDetailHolder
    lateinit var popupWeb: PopupWeb
    lateinit var voteButton: ImageButton

    private lateinit var defaultAvatarMgr: EtDefaultAvatarFactory
    lateinit var imageLoader: EtImageLoader

    /**
     * Both heights are measured once in onCreate; the offset listener and the toolbar sizing
     * depend on them.
     */
    var actionBarHeight: Int = 0
    var statusBarHeight: Int = 0

    /**
     * Tracks whether the overlay is open; setDetailVisible only acts when the requested state
     * differs from this flag, and onBackPressed reads it.
     */
    private var detailShown: Boolean = false
    /**
     * Set once a DMP page-view campaign has actually been sent; sendDmpCampaign returns false
     * until both participant and event info exist, so the send is retried on each change of
     * either.
     */
    private var pageViewTracked: Boolean = false

    override fun getActionBarBackgroundMode(): Int = 4

    override fun getStatusBarColorResId(): Int = android.R.color.transparent

    private val logTag = EventAlbumActivity::class.java.simpleName

    /**
     * Koin builds the view model with the intent extras as its parameters, so the participant the
     * page shows is fixed by the launching intent.
     */
    val albumViewModel: IEventAlbumViewModel by viewModel<EventAlbumViewModel> {
        parametersOf(intent.extras)
    }

    private val fragmentContainerId = R.id.fragmentContainer

    /**
     * Starts at Int.MAX_VALUE so the first real offset never matches and always updates the header
     * alpha.
     */
    private var lastOffset = Int.MAX_VALUE

    /** The last offset AppBarOffsetListener saw; it reports the expanded state to the event view model. */
    var appBarOffset = Int.MAX_VALUE

    /**
     * Registered on the app bar next to offsetListener and removed with it in onDestroy.
     */
    private val expandedStateListener = AppBarOffsetListener(this, AppBarOffsetListener.FACE_EVENT)

    /**
     * Shows the progress indicator only when the loading state is exactly 1; any other value,
     * including null before the first emission, hides it.
     */
    internal fun updateLoadingIndicator() {
        when (eventMainViewModel.loadingState.value) {
            1 -> iLoadingProgress.show()
            else -> iLoadingProgress.hide()
        }
    }

    /**
     * Builds the ranking label from the vote state and the participant's rank; when
     * EtVoteUtils.canShowRanking refuses, the label text is null and both ranking views are hidden
     * with GONE.
     */
    private fun updateRanking(ranking: Int) {
        val updatedVote = eventMainViewModel.voteState.value
        val text = when {
            EtVoteUtils.canShowRanking(updatedVote?.to, ranking) -> getString(R.string.event_participant_ranking, ranking)
            else -> null
        }
        val hasRanking = text != null

        toolbarViewGroup.ranking.setVisible(hasRanking, View.GONE)
        detailViewGroup.ranking.setVisible(hasRanking, View.GONE)
        if (hasRanking) {
            val voteInfo = eventMainViewModel.eventInfo.value?.voteInfo

            // Colours come from the event's vote settings when present, otherwise from the app's
            // default colours; both holders get the same text colour and rounded background.
            val textColor = voteInfo?.textColor4Int ?: getColorById(R.color.main_event_votes_label)
            toolbarViewGroup.ranking.setTextColor(textColor)
            detailViewGroup.ranking.setTextColor(textColor)

            val bkgColor = voteInfo?.textColor1Int ?: getColorById(R.color.common_secondary_1st)
            val cornerRadius = resources.getDimension(R.dimen.common_card_radius_small)
            toolbarViewGroup.ranking.setBackgroundColorWithCorner(bkgColor, cornerRadius)
            detailViewGroup.ranking.setBackgroundColorWithCorner(bkgColor, cornerRadius)
        }
        toolbarViewGroup.ranking.text = text
        detailViewGroup.ranking.text = text
    }

    /**
     * Recomputes the vote button and vote counts from the current participant; it does nothing
     * until the participant has loaded, so callers that fire early are harmless.
     */
    private fun updateVoteUi() {
        val updatedParticipant = albumViewModel.participantInfo.value
        if (updatedParticipant != null) {
            // Pushes this participant into the main model's vote-state sync before voteState is
            // read below, so the decisions that follow use the synced state.
            eventMainViewModel.syncParticipantVoteState(listOf(updatedParticipant))
            imageLoader.clear(voteButton)

            val participantInfo = albumViewModel.participantInfo.value
            val updatedVote = eventMainViewModel.voteState.value
            // The button is shown only when voting is open for the current vote state and the
            // participant's own data allows clicking; otherwise its image request is cleared.
            val showVoteHint = EtVoteUtils.canVote(updatedVote?.to) && EtVoteUtils.checkVoteButtonClickable(participantInfo)
            voteButton.setVisible(showVoteHint)
            if (showVoteHint) {
                val iconBtnUrl = eventMainViewModel.eventInfo.value?.voteInfo?.iconBtnUrl
                EtVoteUtils.decodeVoteButton(imageLoader, voteButton, iconBtnUrl)
            } else {
                imageLoader.clear(voteButton)
            }

            // Counts are shown only when the participant has a votes object and the vote state
            // allows showing them; otherwise all four count views are hidden.
            val newVotes = albumViewModel.participantInfo.value?.votes
            val showVotes = eventMainViewModel.voteState.value?.to
            if (newVotes == null || !EtVoteUtils.canShowVotes(showVotes)) {
                setVoteCountVisibility(View.GONE)
            } else {
                setVoteCountVisibility(View.VISIBLE)
                // Counts are formatted in units of ten thousand, using the digits_ten_thousand
                // string as the unit suffix, and the same text goes to both holders.
                val digit = getString(R.string.digits_ten_thousand)
                val totalVotes = getString(
                    R.string.event_total_votes,
                    StringFormatUtil.toNumberFormatByTenThousand(newVotes.votes, digit)
                )
                toolbarViewGroup.totalVotes.text = totalVotes
                detailViewGroup.totalVotes.text = totalVotes
                val mentorVotes = getString(
                    R.string.event_mentor_votes,
                    StringFormatUtil.toNumberFormatByTenThousand(newVotes.mentorVotes, digit)
                )
                toolbarViewGroup.mentorVotes.text = mentorVotes
                detailViewGroup.mentorVotes.text = mentorVotes
            }
        }
    }

    /**
     * Adds extras to the Up intent only when the parent is EventMainActivity: the same event id (0
     * when this intent has no extras) and tab id 1 as a Short.
     */
    override fun getParentActivityIntent(): Intent? {
        return super.getParentActivityIntent()?.apply {
            if (EventMainActivity::class.java.name == this.component?.className) {
                val eventId = this@EventAlbumActivity.intent.extras?.getLong("net.lantetix.ETstar.EventId") ?: 0L
                putExtra("net.lantetix.ETstar.EventId", eventId)
                putExtra("net.lantetix.ETstar.EventTabId", 1.toShort())

                // For deep-link launches the parent is told not to go back to a previous screen.
                if (EtConst.LAUNCH_TYPE_DEEPLINK == launchType) {
                    putExtra("net.lantetix.ETstar.ActionBackToPrevious", false)
                }
            }
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    /**
     * Back is handled in layers: an open web popup consumes it first, then an open detail overlay
     * is closed, and only then does the activity go back.
     */
    override fun onBackPressed() {
        when {
            popupWeb.onBackPressed() -> {
                // do nothing
            }
            detailShown -> {
                setDetailVisible(false)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    @Suppress("KDocMissingDocumentation", "LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawableResource(R.color.main_event_tab_background)

        setContentView(R.layout.main_collapsingtoolbar)

        // These heights drive the toolbar padding, the expanded title position and the header fade
        // ratio in offsetListener.
        actionBarHeight = ThemeUtil.getActionBarHeight(this)
        statusBarHeight = SystemBarsUtil.getStatusBarHeight(this)

        appBar = findViewById(R.id.et_app_bar_layout)
        // Two listeners share the app bar: offsetListener fades the header info and
        // expandedStateListener reports the expanded state.
        appBar.addOnOffsetChangedListener(offsetListener)
        appBar.addOnOffsetChangedListener(expandedStateListener)

        initActionBar()

        window.decorView.systemUiVisibility = 0x500 /* SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN */

        // The decor flags let content draw under the status bar, so the toolbar is pushed down by
        // the status-bar height and made that much taller; for example 168 px plus 72 px gives a
        // 240 px toolbar.
        findViewById<Toolbar>(R.id.et_toolbar).apply {
            setPadding(0, statusBarHeight, 0, 0)
            layoutParams.height = actionBarHeight + statusBarHeight
        }

        // setup the CollapsingToolbar.
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        collapsingToolbar.apply {
            expandedTitleGravity = Gravity.TOP or Gravity.LEFT
            // The expanded title is placed below the action bar area plus a fixed margin, so it
            // does not overlap the toolbar icons.
            expandedTitleMarginTop =
                actionBarHeight + resources.getDimensionPixelSize(R.dimen.event_album_name_margin_top)
            expandedTitleMarginStart =
                resources.getDimensionPixelSize(R.dimen.event_toolbar_title_margin_left)
            setCollapsedTitleTextAppearance(R.style.main_bold_white_l)
            setExpandedTitleTextAppearance(R.style.main_bold_white_l)
            isTitleEnabled = true
            setContentScrimColor(ContextCompat.getColor(this@EventAlbumActivity, android.R.color.transparent))
            (layoutParams as AppBarLayout.LayoutParams).apply {
                // Adds snapping to the existing scroll flags, so after a scroll the bar settles
                // fully expanded or fully collapsed.
                scrollFlags = scrollFlags or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }

        val gContext = LayoutInflater.from(this).inflate(R.layout.layout_event_toolbar, null)
        val cvCol = CollapsingToolbarLayout.LayoutParams(
            CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
            CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // A parallax multiplier of 1.0 offsets the whole scroll, so the header stays in place
            // while the bar collapses over it.
            collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
            parallaxMultiplier = 1.0F
        }
        // Inserted at index 0 so the header is drawn before the toolbar's other children and sits
        // behind them.
        collapsingToolbar.addView(gContext, 0, cvCol)

        // The toolbar copy cuts the description at MAX_DESCRIPTION_LINES with an ellipsis; its
        // read-more icon opens the full overlay.
        toolbarViewGroup = EventAlbumDetailHolder(this, gContext as ViewGroup).apply {
            description.apply {
                maxLines = MAX_DESCRIPTION_LINES
                ellipsize = TextUtils.TruncateAt.END
            }
            readMoreIcon.setOnClickListener { setDetailVisible(true) }
        }

        // The vote button is created in code and pinned to the bottom-right of the main content
        // with CoordinatorLayout params.
        voteButton = ImageButton(this)
        voteButton.apply {
            background = null
            setPadding(0, 0, 0, 0)
            // Kept INVISIBLE until updateVoteUi decides it may be shown.
            visibility = View.INVISIBLE
            val size = resources.getDimensionPixelSize(R.dimen.event_vote_button_size)
            val voteBtnParam = CoordinatorLayout.LayoutParams(size, size).apply {
                val margin =
                    resources.getDimensionPixelSize(R.dimen.event_vote_button_margin_right_bottom)
                setMargins(0, 0, margin, margin)
                gravity = Gravity.RIGHT or Gravity.BOTTOM
            }
            this@EventAlbumActivity.findViewById<ViewGroup>(R.id.mainContent).addView(this, voteBtnParam)
            // A click does nothing while the participant has not loaded.
            setOnClickListener {
                albumViewModel.participantInfo.value?.let { eventActivityHook.showVoteDialog(it) }
            }
        }

        val dContext = LayoutInflater.from(this).inflate(R.layout.layout_event_toolbar, null)
        detailView = dContext as ViewGroup
        // The overlay starts INVISIBLE and setDetailVisible switches it between VISIBLE and GONE.
        detailView.visibility = View.INVISIBLE
        // The detail overlay consumes the touches so they don't reach the content below.
        detailView.setOnTouchListener { _, _ -> true }
        val dvParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Added to the window itself rather than to the layout, so when shown it covers the whole
        // screen, toolbar included.
        window.addContentView(detailView, dvParam)

        detailViewGroup = EventAlbumDetailHolder(this, detailView).apply {
            title.visibility = View.VISIBLE

            // In the overlay copy the info container's height is set to 0, and the title and
            // collapse button, which the toolbar copy leaves alone, are made visible.
            infoContainer.apply {
                val lp = layoutParams
                lp.height = 0
                layoutParams = lp
            }
            collapsingButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { setDetailVisible(false) }
            }

            // The overlay's vote counts get their own vertical margins; the casts are safe calls,
            // so the margins are skipped when the parent params are not ConstraintLayout's.
            val top = resources.getDimensionPixelSize(R.dimen.event_album_expanded_vote_margin_top)
            val bottom = resources.getDimensionPixelSize(R.dimen.event_album_expanded_vote_margin_bottom)
            (totalVotes.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = top
                bottomMargin = bottom
            }
            (mentorVotes.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = top
                bottomMargin = bottom
            }
        }

        val mainContainer = findViewById<ViewGroup>(R.id.mainContent)
        popupWeb = PopupWeb.Builder.with(this, mainContainer).build()

        imageLoader = EtImageLoader.with(this)
        defaultAvatarMgr = EtDefaultAvatarFactory(imageLoader)

        // Each main-model stream maps to one redraw: vote state redraws ranking and votes, event
        // info redraws colours and may add the fragment, and the available vote count redraws
        // votes.
        with(eventMainViewModel) {
            voteState.observe(this@EventAlbumActivity) { handleVoteStateChanged() }
            eventInfo.observe(this@EventAlbumActivity) { eventInfoChange() }
            availableVoteCount.observe(this@EventAlbumActivity) { updateVoteUi() }
            loadingState.observe(this@EventAlbumActivity) { updateLoadingIndicator() }
            voteDialog.observeNonNull(this@EventAlbumActivity) {
                eventActivityHook.showVoteDialog(it)
            }
        }

        // The observer is attached before requestParticipant so the loaded participant reaches
        // handleParticipantChanged.
        with(albumViewModel) {
            participantInfo.observe(this@EventAlbumActivity) { handleParticipantChanged(it) }
            requestParticipant()
        }

        // getInt returns 0 when the key is missing, so this runs whenever the intent has extras at
        // all.
        intent.extras?.getInt("key_launch_type")?.apply {
            iPromotion.checkExternalLaunch(this)
        }
    }

    @SuppressLint("AlwaysShowAction")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The three actions are always added with inactive icons; onPrepareOptionsMenu then sets
        // the follow icon and which actions are visible.
        val created = super.onCreateOptionsMenu(menu)
        menu ?: return created

        menu.apply {
            add(Menu.NONE, R.id.et_action_follow, Menu.NONE, resources.getString(R.string.action_follow)).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setIcon(R.drawable.main_ic_nevent_collect_inactive)
            }

            add(Menu.NONE, R.id.et_action_comment, Menu.NONE, resources.getString(R.string.action_comment)).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setIcon(R.drawable.main_ic_comment_inactive)
            }

            add(Menu.NONE, R.id.et_action_share, Menu.NONE, resources.getString(R.string.action_share)).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setIcon(R.drawable.main_ic_share_inactive)
            }
        }
        return true
    }

    /**
     * Undoes the listener and observer registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        appBar.removeOnOffsetChangedListener(offsetListener)
        appBar.removeOnOffsetChangedListener(expandedStateListener)

        with(eventMainViewModel) {
            voteState.removeObservers(this@EventAlbumActivity)
            eventInfo.removeObservers(this@EventAlbumActivity)
            availableVoteCount.removeObservers(this@EventAlbumActivity)
            loadingState.removeObservers(this@EventAlbumActivity)
            voteDialog.removeObservers(this@EventAlbumActivity)
        }
        with(albumViewModel) {
            participantInfo.removeObservers(this@EventAlbumActivity)
        }
    }

    /**
     * Handles a relaunch of this activity with a new intent, deciding by participant id whether to
     * stay or restart.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // getLong yields 0 for a missing key, so this is null only when the intent or its extras
        // are null.
        val newParticipantId = intent?.extras?.getLong("net.lantetix.ETstar.ParticipantId")
        val originalParticipantId = albumViewModel.participantId

        if (null != newParticipantId) {
            when (newParticipantId) {
                // Same participant: only the player-avatar action has an effect, passing the sub
                // tab name to the view model.
                originalParticipantId -> {
                    when (intent?.action) {
                        getString(R.string.ga_action_player_avatar) -> {
                            albumViewModel.playerAvatarClicked.value =
                                intent?.getStringExtra("net.lantetix.ETstar.SubTabName")
                        }
                        else -> {
                            /* do nothing */
                        }
                    }
                }

                else -> {
                    // another participant: restart with the new intent.
                    finish()
                    // The current screen is finished and a fresh one started with the new intent,
                    // so the new participant gets new view models.
                    startActivityWithoutException(
                        logTag,
                        intent
                    )
                }
            }
        }
    }

    @Suppress("LongMethod", "ComplexMethod")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Stays true for the three actions here; any other item takes its answer from the parent
        // class.
        var handled = true

        when (item.itemId) {
            R.id.et_action_comment -> {
                popupWeb.show()
                with(albumViewModel) {
                    val eventInfo = eventMainViewModel.eventInfo.value
                    eventInfo?.apply {
                        // Labels join event title, participant id and participant title with
                        // slashes, for example "Finals/12/Ann"; with no participant loaded the
                        // template gives "Finals/null/null".
                        val label = "$title/${participantInfo.value?.id}/${participantInfo.value?.title}"
                        GATracker.easySend(getString(R.string.ga_event_participant_comment), label)
                    }
                }
            }
            R.id.et_action_follow -> {
                with(albumViewModel) {
                    // Follow toggles the current state; only a new follow also sends a DMP click
                    // campaign.
                    val toFollow = !isFollowed

                    val msg = if (toFollow) {
                        follow()
                        sendDmpCampaign("click", "tracking")
                        getString(R.string.event_follow_success)
                    } else {
                        unfollow()
                        getString(R.string.event_follow_cancel)
                    }

                    showToast(msg)
                    // Rebuilds the menu so onPrepareOptionsMenu can swap the follow icon to match
                    // the new state.
                    invalidateOptionsMenu()

                    val eventInfo = eventMainViewModel.eventInfo.value
                    eventInfo?.apply {
                        val label = "$title/${participantInfo.value?.id}/${participantInfo.value?.title}"

                        val actRes = when (toFollow) {
                            true -> R.string.ga_event_participant_follow
                            else -> R.string.ga_event_participant_unfollow
                        }
                        GATracker.easySend(getString(actRes), label)
                    }
                }
            }
            // Sharing needs a loaded participant, but the analytics event is sent whenever event
            // info exists, even if nothing was shared.
            R.id.et_action_share -> {
                val participantInfo = albumViewModel.participantInfo.value
                participantInfo?.let {
                    val formatRes = R.string.share_event_participant_to
                    val title = getString(formatRes, it.title)

                    ShareLauncher.shareTo(this, it.shareLink, title)
                }

                val eventInfo = eventMainViewModel.eventInfo.value
                eventInfo?.apply {
                    val label = "$title/${participantInfo?.id}/${participantInfo?.title}"
                    GATracker.easySend(getString(R.string.ga_event_participant_share), label)
                }
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onPostResume() {
        super.onPostResume()

        showAlbumFragment()
    }

    /**
     * Sets the follow icon from isFollowed and shows comment and share only when the participant
     * has a non-empty share link.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val created = super.onCreateOptionsMenu(menu)
        menu ?: return created

        menu.run {
            findItem(R.id.et_action_follow).apply {
                setIcon(
                    when (albumViewModel.isFollowed) {
                        true -> R.drawable.main_ic_nevent_collect_active
                        else -> R.drawable.main_ic_nevent_collect_inactive
                    }
                )
            }
            // Comment depends on the share link too, because the comment popup's URL is built from
            // that link in handleParticipantChanged.
            val hasShareLink = !albumViewModel.participantInfo.value?.shareLink.isNullOrEmpty()
            findItem(R.id.et_action_comment).isVisible = hasShareLink
            findItem(R.id.et_action_share).isVisible = hasShareLink
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        updateLoadingIndicator()
    }

    /**
     * Opens or closes the full-screen overlay and stops or restarts toolbar scrolling to match;
     * repeated calls with the same value do nothing.
     */
    internal fun setDetailVisible(visible: Boolean) {
        if (visible != detailShown) {
            detailShown = visible

            if (detailShown) {
                detailView.visibility = View.VISIBLE
                // Scrolling is turned off while the overlay is open; the read-more analytics event
                // is sent only on opening and only when event info exists.
                iToolbarBehavior.setScrolling(false)
                eventMainViewModel.eventInfo.value?.let { eventInfo ->
                    val participant = albumViewModel.participantInfo.value
                    GATracker.easySend(
                        getString(R.string.ga_event_album_read_more),
                        "${eventInfo.title}/${participant?.id}/${participant?.title}"
                    )
                }
            } else {
                detailView.visibility = View.GONE
                iToolbarBehavior.setScrolling(true)
            }
        }
    }

    /**
     * Adds the album fragment once; it is called from onPostResume and after each event-info
     * change, because both resume and event info are needed.
     */
    private fun showAlbumFragment() {
        // While paused nothing is added; the next onPostResume tries again.
        if (isActivityPaused) return

        // Only an empty container gets a fragment, so later event-info updates don't replace an
        // existing one.
        when (supportFragmentManager.findFragmentById(fragmentContainerId)) {
            null -> {
                // The fragment is added only when the event has a tab whose type is 0; without one
                // nothing happens until event info changes again.
                val tabBean =
                    eventMainViewModel.eventInfo.value?.tabs?.firstOrNull { it.type.toInt() == 0 }

                // With no extras an empty bundle is read, so both ids become 0 and the tab names
                // null.
                val bundle = intent.extras ?: Bundle.EMPTY
                val eventId = bundle.getLong("net.lantetix.ETstar.EventId")
                val participantId = bundle.getLong("net.lantetix.ETstar.ParticipantId")
                val tabName = bundle.getString("net.lantetix.ETstar.TabName")
                val subTabName = bundle.getString("net.lantetix.ETstar.SubTabName")

                tabBean?.run {
                    val args = EventAlbumFragment.BundleBuilder
                        .with(eventId, participantId)
                        .setTabName(tabName, subTabName)
                        .setLaunchType(launchType)
                        .build()

                    val albumFragment = EventAlbumFragment().apply {
                        this.arguments = args
                    }

                    supportFragmentManager.beginTransaction().apply {
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        replace(fragmentContainerId, albumFragment)
                    }.commit()
                }
            }
        }
    }

    /**
     * Applies one visibility to both vote-count views in both holders, so toolbar and overlay
     * always agree.
     */
    private fun setVoteCountVisibility(visibility: Int) {
        toolbarViewGroup.run {
            totalVotes.visibility = visibility
            mentorVotes.visibility = visibility
        }
        detailViewGroup.run {
            totalVotes.visibility = visibility
            mentorVotes.visibility = visibility
        }
    }

    /**
     * Sends a DMP campaign for this participant page and returns true only when it was sent; it
     * needs both the participant and the event info.
     */
    private fun sendDmpCampaign(action: String, pcode: String): Boolean {
        val participantBean = albumViewModel.participantInfo.value ?: return false

        val albumInfo = eventMainViewModel.eventInfo.value ?: return false

        val tab = albumViewModel.tabName
        val partId = albumViewModel.participantId
        val partName = participantBean.title

        val eventName = albumInfo.title
        // Example: event "Finals", tab "Vote", participant 12 "Ann" gives
        // "Finals/Vote/<participant page label>/12/Ann".
        val actionName =
            "${albumInfo.title}/$tab/${getString(R.string.dmp_participant_page)}/$partId/$partName"

        val campaign = DmpReqVo.Page.Campaign(
            eventName,
            "participant",
            pcode,
            actionName
        )

        dmpClient.sendCampaign(action, campaign)

        return true
    }

    /**
     * A vote-state change can change both the ranking text and the vote button, so it redraws
     * both.
     */
    internal fun handleVoteStateChanged() {
        albumViewModel.participantInfo.value?.let {
            updateRanking(it.ranking)
        }
        updateVoteUi()
    }

    /**
     * Runs on each event-info change and redraws everything that reads event settings.
     */
    internal fun eventInfoChange() {
        if (!pageViewTracked) {
            pageViewTracked = sendDmpCampaign("page", "view")
        }

        // The event's vote settings choose the text colour of subtitle, description and counts,
        // with white as the fallback.
        val textColor = eventMainViewModel.eventInfo.value?.voteInfo?.textColor2Int
            ?: getColorById(android.R.color.white)
        toolbarViewGroup.run {
            subtitle.setTextColor(textColor)
            description.setTextColor(textColor)
            totalVotes.setTextColor(textColor)
            mentorVotes.setTextColor(textColor)
        }
        detailViewGroup.run {
            subtitle.setTextColor(textColor)
            description.setTextColor(textColor)
            totalVotes.setTextColor(textColor)
            mentorVotes.setTextColor(textColor)
        }

        updateVoteUi()
        // Event info can be the last missing input for the fragment's tab, so the fragment is
        // retried here.
        showAlbumFragment()
    }

    /**
     * EventAlbumActivity builder
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        /**
         * Specify the tab name.
         *
         * @param tabName the name of tab
         * @param subTabName the name of sub tab
         */
        fun setTabName(tabName: String?, subTabName: String?) = apply {
            // Both names go into the bundle as given, including null; showAlbumFragment reads them
            // back and passes them to the fragment.
            bundle.putString("net.lantetix.ETstar.TabName", tabName)
            bundle.putString("net.lantetix.ETstar.SubTabName", subTabName)
        }

        /**
         * Specify the back behavior.
         *
         * @param backToPrevious true, back to the previous activity
         */
        fun setActionBackToPrevious(backToPrevious: Boolean) = apply {
            bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", backToPrevious)
        }

        /**
         * Specify the launch type.
         *
         * @param launchType the launch type.
         */
        fun setLaunchType(launchType: Int) = apply {
            bundle.putInt("key_launch_type", launchType)
        }

        /**
         * Specify the participant data.
         *
         * @param bean the bean of the participant
         */
        fun setParticipantBean(bean: NEParticipantBean) = apply {
            bundle.putParcelable("net.lantetix.ETstar.DataBean", bean)
        }

        /**
         * Returns the same Bundle the builder wrote into, so later builder calls would also change
         * a bundle already returned.
         */
        fun build() = bundle

        companion object {
            /**
             * Every bundle starts with the event id and participant id, which showAlbumFragment,
             * onNewIntent and getParentActivityIntent read.
             */
            fun with(eventId: Long, partId: Long) = BundleBuilder(Bundle(7).apply {
                putLong("net.lantetix.ETstar.EventId", eventId)
                putLong("net.lantetix.ETstar.ParticipantId", partId)
            })
        }
    }

    /**
     * Fades the header info as the bar collapses: alpha = 1 - (offset / actionBarHeight) / -0.67,
     * clamped to 0..1.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { _, offset ->
        if (lastOffset == offset) {
            return@OnOffsetChangedListener
        }
        lastOffset = offset

        // With a 168 px action bar: offset 0 gives alpha 1, offset -56 gives about 0.50, and
        // offset -168 gives a negative value clamped to 0.
        val percent = offset.toFloat() / actionBarHeight.toFloat()
        val cAlpha = (1.0F - (percent / -0.67F)).coerceIn(0.0F, 1.0F)

        toolbarViewGroup.infoContainer.alpha = cAlpha
    }

    // Shows the read-more entry only when the description is cut off.
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Before the first layout pass the text has no layout, so nothing is decided yet.
        val layout = toolbarViewGroup.description.layout ?: return@OnGlobalLayoutListener
        val lineCount = layout.lineCount
        // Only the last line is checked, because with maxLines and END ellipsis the cut shows
        // there.
        val ellipsized = lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0
        toolbarViewGroup.readMoreIcon.visibility = if (ellipsized) View.VISIBLE else View.GONE
    }

    /**
     * Redraws the whole header from the loaded participant; a null participant counts as a load
     * failure and leaves the page.
     */
    internal fun handleParticipantChanged(bean: NEParticipantBean?) {
        // Shows an error toast and goes back instead of showing an empty page.
        if (bean == null) {
            showToast(R.string.something_error)
            onActionBackPressed()
            return
        }

        updateVoteUi()

        // Reads the participant again from the view model; only the null check above depends on
        // the bean passed in.
        val participant = albumViewModel.participantInfo.value ?: return
        updateRanking(participant.ranking)

        val voteInfo = eventMainViewModel.eventInfo.value?.voteInfo
        // Advance is checked before repechage, so a participant flagged both gets the advance
        // badge; with neither flag both header images are cleared.
        when {
            participant.isAdvance ->
                loadHeaderImage(voteInfo?.imgAdvanceUrl, R.drawable.main_ic_nevent_badge_advance)
            participant.isRepechage ->
                loadHeaderImage(voteInfo?.imgRepechageUrl, R.drawable.main_ic_nevent_badge_revival)
            else -> {
                toolbarViewGroup.mainImageView.setImageDrawable(null)
                detailViewGroup.mainImageView.setImageDrawable(null)
            }
        }

        val title = participant.title
        collapsingToolbar.title = title
        toolbarViewGroup.title.text = title
        detailViewGroup.title.text = title

        val subtitle = participant.subtitle
        toolbarViewGroup.subtitle.text = subtitle
        detailViewGroup.subtitle.text = subtitle

        // The description is HTML, converted to styled text before it goes into both holders.
        val description = participant.description.fromHtml()
        toolbarViewGroup.description.text = description
        detailViewGroup.description.text = description
        // Each participant change registers the listener again, so the read-more check runs after
        // the new text is laid out.
        toolbarViewGroup.description.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        bindAvatar(toolbarViewGroup, participant)
        bindAvatar(detailViewGroup, participant)

        // The comment popup gets a URL only when a share link exists; onPrepareOptionsMenu hides
        // the comment action otherwise.
        val shareLink = participant.shareLink
        if (shareLink.isNotEmpty()) {
            popupWeb.setUrl(EtApiUtils.buildFbCommentUrl(shareLink))
        }

        // Rebuilds the menu so follow state and share-link visibility match the new participant.
        invalidateOptionsMenu()

        // Sends the page view if eventInfoChange could not send it yet because the participant was
        // still missing.
        if (!pageViewTracked) {
            pageViewTracked = sendDmpCampaign("page", "view")
        }
    }

    /**
     * Loads the participant avatar into the holder's switcher and a blurred copy of the same
     * drawable into its backdrop.
     */
    private fun bindAvatar(holder: EventAlbumDetailHolder, bean: NEParticipantBean) {
        val activity = this@EventAlbumActivity
        val switcher = holder.avatar
        val avatarView = holder.backdrop

        // A blank icon uses the default avatar request, shown on the switcher's background image
        // view.
        if (bean.icon.isBlank()) {
            switcher.run {
                defaultAvatarMgr.getDefaultRequest(Drawable::class.java).into(
                    object : BaseImageViewTarget<ImageView, Drawable>(backgroundImageView) {
                        override fun setResource(resource: Drawable?) {
                            when {
                                // Results that arrive while the activity is finishing are dropped,
                                // so no views are touched during teardown.
                                activity.isFinishing -> return
                                else -> {
                                    showBackground()
                                    resource?.run {
                                        view.setImageDrawable(resource)
                                        avatarView?.run {
                                            imageLoader.load(resource).apply(
                                                RequestOptions.bitmapTransform(BlurTransformation())
                                            ).into(avatarView)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            view.setImageDrawable(null)
                            avatarView?.setImageDrawable(null)
                        }
                    }
                )
            }
        } else {
            // The real icon skips the memory cache and goes into the switcher's own target before
            // being copied and blurred.
            val options = RequestOptions().skipMemoryCache(true)
            imageLoader.load(bean.icon).apply(options).into(
                object : CircleImageViewSwitcher.SwitcherImageViewTarget(switcher) {
                    override fun setResource(resource: Drawable?) {
                        when {
                            activity.isFinishing -> return
                            else -> {
                                // The parent target updates the switcher first; the drawable is
                                // then also set on the target view and blurred into the backdrop.
                                super.setResource(resource)
                                if (null != resource) {
                                    view.setImageDrawable(resource)
                                    avatarView?.run {
                                        imageLoader.load(resource).apply(
                                            RequestOptions.bitmapTransform(BlurTransformation())
                                        ).into(avatarView)
                                    }
                                }
                            }
                        }
                    }

                    // When the request is cleared both the avatar and the backdrop are emptied, so
                    // no stale image remains.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.setImageDrawable(null)
                        avatarView?.setImageDrawable(null)
                    }
                }
            )
        }
    }

    /**
     * Loads a badge image into the toolbar header and copies the outcome to the overlay header.
     */
    private fun loadHeaderImage(url: String?, errorPlaceHolderRes: Int) {
        // A null URL is passed on as an empty string; the memory cache stays in use and the given
        // drawable is the error image.
        imageLoader.load(url ?: "")
            .apply(RequestOptions.skipMemoryCacheOf(false).error(errorPlaceHolderRes))
            // The detail view mirrors the image loaded into the toolbar.
            .listener(
                { drawable -> detailViewGroup.mainImageView.setImageDrawable(drawable); false },
                { detailViewGroup.mainImageView.setImageResource(errorPlaceHolderRes); false }
            )
            .into(toolbarViewGroup.mainImageView)
    }

    companion object {
        /**
         * Used as the toolbar description's maxLines; the read-more icon is shown only when text
         * goes past this limit.
         */
        const val MAX_DESCRIPTION_LINES = 2
    }
}
