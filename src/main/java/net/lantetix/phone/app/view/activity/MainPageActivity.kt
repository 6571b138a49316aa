package net.lantetix.phone.app.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.CampaignFragment
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.app.view.fragment.LeaderboardFragment
import net.lantetix.phone.app.view.fragment.LiveFrameFragment
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.LayoutEmiBannerBinding
import net.lantetix.phone.databinding.MainPageBinding
import net.lantetix.phone.helper.EmiBannerController
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IEmiBanner
import net.lantetix.phone.flavor.utils.FlavorBottomNavigationItemProvider
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IMenuTypeSettings
import net.lantetix.module.utils.utils.EtLog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main shell: one primary page at a time in the content frame, chosen with the bottom
 * shortcut bar (news 0, video and live 1, menu 2, leaderboard 3, member 4; the bar of this flavor
 * shows [FlavorBottomNavigationItemProvider.pageSelectorList]).
 *
 * It is opened with [EtIntent.ACTION_SHOW_PRIMARY_PAGE] or [EtIntent.ACTION_SHOW_DEEP_LINK] and the
 * page given by [EntryBuilder]. The pages come from [IMainPageViewModel.pageSelector]; the campaigns
 * of the menu page that need another screen come from [IMainPageViewModel.clickCampaign].
 */
class MainPageActivity : BaseActivity(), IEmiBanner {

    private val logTag = "MainPageActivity"

    private lateinit var binding: MainPageBinding

    internal val viewModel: IMainPageViewModel by viewModel<MainPageViewModel>()

    private val preference: IEtPreference by inject()

    private val memberX: IEtMemberX by inject()

    /** The page kind of each position of the shortcut bar. */
    private var shortcutPages: List<Int> = emptyList()

    /** The page asked for by the last intent, applied once the menu has loaded. */
    private var pendingEntry: Pair<Int, Bundle>? = null

    /** The campaign a deep link asked for, opened once the menu has loaded. */
    private var pendingCampaignId: Long = -1L

    private var currentSelector: PageSelector? = null

    /** The company (EMI) banner at the foot of the pages; only where that banner is supported. */
    private var emiBannerController: EmiBannerController? = null

    private val tabSelectedListener = AHBottomNavigation.OnTabSelectedListener { position, wasSelected ->
        val kind = shortcutPages.getOrNull(position) ?: return@OnTabSelectedListener false
        if (wasSelected) {
            // A second tap on the shown page scrolls its list to the top.
            viewModel.scrollToTop()
        } else {
            viewModel.enterPrimaryPage(kind, Bundle(1).apply { putBoolean(KEY_ENTER_FROM_SHORTCUT, true) })
        }
        true
    }

    /** A logout resets the member tab's picture. */
    private val memberIconReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadShortcutAvatar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActionBar()
        initTabBar()
        initShortcut()
        iShortcut.setItemListener(tabSelectedListener)

        viewModel.shortcutList.observe(this) { MainPageCallback(MainPageCallback.FACE_SHORTCUT, this).invoke(it) }
        viewModel.pageSelector.observe(this) { MainPageCallback(MainPageCallback.FACE_PAGE, this).invoke(it) }
        viewModel.deepLaunchMenuType.observe(this) { MainPageCallback(MainPageCallback.FACE_MENU, this).invoke(it) }
        viewModel.liveState.observe(this) { MainPageCallback(MainPageCallback.FACE_LIVE, this).invoke(it) }
        viewModel.loadingState.observe(this) { MainPageCallback(MainPageCallback.FACE_LOADING, this).invoke(it) }
        viewModel.memberInfoReady.observe(this) { MainPageCallback(MainPageCallback.FACE_AVATAR, this).invoke(it) }
        viewModel.tabMessage.observe(this) { MainPageCallback(MainPageCallback.FACE_TAB_MESSAGE, this).invoke(it) }
        viewModel.isFullscreen.observe(this) { ActivityMethodReference(this, ActivityMethodReference.FACE_MAIN).invoke(it) }
        viewModel.campaignList.observe(this) { handleCampaignList(it) }
        viewModel.clickCampaign.observe(this) { event ->
            event.getContentIfNotHandled()?.let { launchCampaign(it) }
        }

        if (EtAppController.isEmiBannerSupported()) {
            val banner = LayoutEmiBannerBinding.inflate(layoutInflater, binding.root, true)
            (banner.emiBannerContainer.layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.BOTTOM
            banner.emiBannerContainer.visibility = View.INVISIBLE
            emiBannerController = EmiBannerController(
                this, banner.emiBannerContainer, banner.emiBannerImage, iPromotion, EtImageLoader.with(this)
            )
            viewModel.dongsenBanner.observe(this) { emiBannerController?.setData(it) }
        }

        registerLocalReceiver(LocalBroadcastHelper.LEVENTS_OF_MAIN_PAGE_ACTIVITY, memberIconReceiver)

        readEntry(intent)
        viewModel.startUp()
        viewModel.initPages()
        viewModel.requestMemberInfo()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that only brings this page back keeps the page shown.
        if (!intent.getBooleanExtra("key_back_to_previous", false)) {
            readEntry(intent)
            if (viewModel.campaignList.value != null) applyPendingEntry()
        }
    }

    /** Each return to the shell asks again whether a live programme runs (the live badge). */
    override fun onResume() {
        super.onResume()
        viewModel.checkLiveState(false)
    }

    override fun startEmiBanner(pageId: Long) {
        emiBannerController?.start(pageId)
    }

    override fun stopEmiBanner(pageId: Long) {
        emiBannerController?.stop(pageId)
    }

    override fun onDestroy() {
        emiBannerController?.release()
        unregisterLocalReceiver(memberIconReceiver)
        viewModel.cancelAll()
        super.onDestroy()
    }

    /** The shown page gets the back press first (the news page closes its tab settings with it). */
    override fun onBackPressed() {
        if (!checkChildFragmentBackPressed(false)) super.onBackPressed()
    }

    override fun findForegroundFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.content_frame)

    override fun getMenuType(): String =
        (findForegroundFragment() as? IMenuTypeSettings)?.menuType ?: super.getMenuType()

    private fun readEntry(intent: Intent) {
        val page = intent.getIntExtra(EntryBuilder.KEY_ENTRY_PAGE, -1)
        val args = intent.getBundleExtra(EntryBuilder.KEY_ENTRY_ARGS) ?: Bundle()
        pendingEntry = page to args
        pendingCampaignId = intent.getLongExtra(EntryBuilder.KEY_DEEP_LAUNCH_CAMPAIGN_ID, -1L)
    }

    private fun applyPendingEntry() {
        pendingEntry?.let { (page, args) ->
            pendingEntry = null
            viewModel.enterPrimaryPage(page, args)
        }
        if (pendingCampaignId != -1L) {
            val campaign = viewModel.campaignList.value?.find { it.id == pendingCampaignId }
            pendingCampaignId = -1L
            campaign?.let { viewModel.enterSecondaryPage(it) }
        }
    }

    /** The menu has loaded (or failed to): the page the intent asked for can be shown. */
    private fun handleCampaignList(list: List<MenuCampaignBean>?) {
        EtLog.cd(logTag, "[handleCampaignList] ${list?.size}")
        if (pendingEntry != null || pendingCampaignId != -1L) {
            applyPendingEntry()
        } else if (currentSelector is PageSelector.News) {
            // The news page depends on the menu's news entry; show it again with the new menu.
            currentSelector = null
            selectMainPage(PageSelector.News)
        }
    }

    /** Fills the shortcut bar with one item for each page kind of [list]. */
    fun handleShortcutChanged(list: List<Int>) {
        shortcutPages = list
        val items = ArrayList<AHBottomNavigationItem>(list.size)
        for (kind in list) {
            items.add(
                AHBottomNavigationItem(
                    getString(FlavorBottomNavigationItemProvider.getTitleResByPageSelector(kind)),
                    shortcutIcon(kind)
                )
            )
        }
        iShortcut.addItems(items)
        iShortcut.show()
        currentSelector?.let { markShortcut(it.kind) }
    }

    /** The shortcut bar's icon of a page kind (a selector: selected while its page shows). */
    private fun shortcutIcon(kind: Int): Int = when (kind) {
        PageSelector.KIND_NEWS -> R.drawable.main_ic_shortcut_news
        PageSelector.KIND_LIVE -> R.drawable.main_ic_shortcut_video
        PageSelector.KIND_MEMBER -> R.drawable.main_ic_shortcut_member
        else -> R.drawable.main_ic_shortcut_campaign
    }

    /** Shows the page of [selector] in the content frame and marks it on the shortcut bar. */
    fun selectMainPage(selector: PageSelector) {
        EtLog.cd(logTag, "[selectMainPage] from $currentSelector to $selector")
        if (selector == currentSelector && findForegroundFragment() != null) return
        val fragment = createPage(selector) ?: return
        currentSelector = selector
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, fragment, "$TAG_PAGE${selector.kind}")
            .commitAllowingStateLoss()
        markShortcut(selector.kind)
        viewModel.invalidateFullscreenMode()
    }

    private fun markShortcut(kind: Int) {
        val position = shortcutPages.indexOf(kind)
        if (position >= 0) {
            // Without the callback, so marking a page does not enter it again.
            iShortcut.setCurrentItem(position, false)
        }
    }

    private fun createPage(selector: PageSelector): Fragment? = when (selector) {
        is PageSelector.News -> {
            val newsMenuId = EtAppController.newsMenuId
            val news = viewModel.campaignList.value?.find { it.id == newsMenuId }
            ChannelPagerFragment.newInstance(
                newsMenuId,
                news?.type ?: "a",
                news?.title ?: getString(R.string.news),
                news?.subMenuUrl,
                Bundle(2).apply {
                    putInt("key_launch_type", launchType)
                    putBoolean("net.lantetix.ETstar.ShowSearchOption", true)
                }
            )
        }
        is PageSelector.Live -> LiveFrameFragment().apply {
            arguments = Bundle(2).apply {
                putStringArrayList(KEY_LIVE_FRAME_TAB_FOCUS_SORT, ArrayList(selector.sort))
                putBoolean(KEY_ENTER_FROM_SHORTCUT, selector.isShortcutClicked)
            }
        }
        is PageSelector.Campaign -> CampaignFragment.newInstance(launchType == EtConst.LAUNCH_TYPE_DEEPLINK, intent.action ?: "unknown")
        is PageSelector.Leaderboard -> LeaderboardFragment.newInstance(null)
        is PageSelector.Member -> MemberCenterFragment()
        else -> null
    }

    /** A menu type given by a deep launch opens the campaign of that type. */
    fun handleMenuTypeLaunch(menuType: String) {
        viewModel.campaignList.value?.find { it.type == menuType }?.let { viewModel.enterSecondaryPage(it) }
    }

    /** The video and live tab shows a badge while a live programme runs. */
    fun refreshLiveHint(liveState: LiveState) {
        viewModel.setLiveState(liveState)
        val position = shortcutPages.indexOf(PageSelector.KIND_LIVE)
        val text = if (liveState is LiveState.Living) getString(R.string.bobuting_live) else ""
        iShortcut.setNotification(position, text)
    }

    fun refreshLoadingState(state: UiLoadingState) {
        if (state is UiLoadingState.Show) iLoadingProgress.show() else iLoadingProgress.hide()
    }

    /** The member tab shows the member's picture once the member info is known. */
    fun loadShortcutAvatar() {
        val position = shortcutPages.indexOf(PageSelector.KIND_MEMBER)
        val item = iShortcut.getItem(position) ?: return
        val pictureUrl = memberX.memberInfo?.pictureUrl?.takeIf { memberX.isLogin && it.isNotBlank() }
        if (pictureUrl == null) {
            item.setDrawable(shortcutIcon(PageSelector.KIND_MEMBER))
            iShortcut.refresh()
            return
        }
        Glide.with(this).load(pictureUrl).circleCrop().into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                item.setDrawable(resource)
                iShortcut.refresh()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** Shows the message bubble over the shortcut item of the page it names (an EntryBuilder page), once. */
    fun handleTabMessage(tabMessage: TabMessageBean) {
        if (!EtAppController.isShortcutBubbleSupported()) return
        val position = shortcutPages.indexOf(tabMessage.index)
        if (position < 0) return
        iShortcut.addBubble(
            position,
            tabMessage.message,
            ShortcutBubbleClickListener(tabMessage.url, this, position, tabMessage.message)
        )
        BaseActivity.getBubbleView(this)?.let { bubble ->
            bubble.setTriangleCenterX(bubble.width / 2f)
        }
        BaseActivity.accessBubbleController(this)?.tryShowBubble() ?: iShortcut.bubble.show()
        preference.app().isTabMessageShown = true
    }

    /** The leaderboard shows full screen, without the app bar and the shortcut bar. */
    fun setFullscreen(fullscreen: Boolean) {
        binding.etAppBarLayout.visibility = if (fullscreen) View.GONE else View.VISIBLE
        if (fullscreen) iShortcut.hide() else iShortcut.show()
    }

    fun gaTrackLong(category: String, label: String) {
        GATracker.easySend(category, label)
    }

    /** Opens the screen of a menu campaign (jobs of the menu page). */
    private fun launchCampaign(campaign: MenuCampaignBean) {
        EtLog.cd(logTag, "[launchCampaign] ${campaign.type} ${campaign.title}")
        val intent = when (campaign.type) {
            "a", "m" -> Intent(this, SecondFlowActivity::class.java)
                .putExtra("net.lantetix.ETstar.DataBean", campaign)
            "e" -> {
                EtLauncher.startWebActivity(this, campaign.title, campaign.webUrl.ifBlank { campaign.url }, null)
                null
            }
            "f" -> {
                EtLauncher.launchBrowser(this, null, campaign.webUrl.ifBlank { campaign.url })
                null
            }
            "g" -> Intent(this, BookmarkActivity::class.java)
            "n" -> EtIntent.createWidgetIntent(this, 0, campaign.title, campaign.title)
            "o" -> {
                EtLauncher.launchCoverage(this, campaign.id, campaign.title, 0, true)
                null
            }
            "p" -> Intent(this, EventMainActivity::class.java)
                .putExtras(EventMainActivity.BundleBuilder.with(campaign.url.toLongOrNull() ?: 0).build())
            "sp" -> Intent(this, QrCodeActivity::class.java)
                .putExtra("net.lantetix.ETstar.DataBean", campaign)
            else -> null
        }
        intent?.let { startActivityWithoutException(logTag, it) }
    }

    /**
     * The page the main shell opens on: [with] the page kind (-1 lets the menu's focused entry
     * decide), and for the video and live page the channels to focus.
     */
    class EntryBuilder private constructor(private val page: Int) {

        private val args = Bundle()
        private var campaignId = -1L

        /** A menu deep link also opens the campaign of [id] once the menu has loaded. */
        fun deepLaunchCampaignId(id: Long): EntryBuilder = apply { campaignId = id }

        fun into(intent: Intent): Intent = intent.apply {
            putExtra(KEY_ENTRY_PAGE, page)
            putExtra(KEY_ENTRY_ARGS, args)
            putExtra(KEY_DEEP_LAUNCH_CAMPAIGN_ID, campaignId)
        }

        companion object {
            internal const val KEY_ENTRY_PAGE = "net.lantetix.ETstar.EntryPage"
            internal const val KEY_ENTRY_ARGS = "net.lantetix.ETstar.EntryArgs"
            internal const val KEY_DEEP_LAUNCH_CAMPAIGN_ID = "net.lantetix.ETstar.DeepLaunchCampaignId"

            @JvmStatic
            fun with(page: Int): EntryBuilder = EntryBuilder(page)

            @JvmStatic
            fun with(page: Int, channelIds: ArrayList<String>): EntryBuilder = EntryBuilder(page).apply {
                args.putStringArrayList(KEY_LIVE_FRAME_TAB_FOCUS_SORT, channelIds)
            }
        }
    }

    companion object {
        private const val TAG_PAGE = "main_page_"
        internal const val KEY_ENTER_FROM_SHORTCUT = "net.lantetix.ETstar.EnterFromShortcut"
        internal const val KEY_LIVE_FRAME_TAB_FOCUS_SORT = "net.lantetix.ETstar.LiveFrameTabFocusSort"
    }
}
