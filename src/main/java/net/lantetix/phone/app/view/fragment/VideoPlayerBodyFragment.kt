/*
 * Drives the body area under the video player, filling the programme intro, the subcategory block
 * with its follow button, and a two-tab pager of related videos and comments from the frame view
 * model's LiveData. observeLiveData registers the observers, and removeLiveData must remove the
 * same set. View-model values flow into handleVideoList and handleSubcategory, which build the
 * tabs and the app-bar state. startedVideoId triggers read marking, DMP, GA, GA4 and page-view
 * hits. tabTrackedIds and trackedVideoId stop repeat screen tracking per video and are cleared
 * when the fragment is hidden.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.isCanTabAppear
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.toCommentCount
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.findAndRemove
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoPlayerBodyHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.ProgramIntroView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.player.video.frame.VideoData
import net.lantetix.phone.widget.viewpager.VideoDetailPagerAdapter
import org.koin.android.ext.android.inject

/**
 * 內文區域的 Fragment
 */
class VideoPlayerBodyFragment : BasePlayerBodyFragment() {

    companion object {
        /**
         * Number of tab keys: 0 is related videos and 1 is the comment board. It sizes
         * tabTrackedIds and the pager's offscreen limit, and sets the key range getCurrentTabKey
         * accepts.
         */
        const val TAB_SIZE = 2
    }

    /**
     * Class simple name, passed as the tag of the page-view model created in onCreate.
     */
    private val tag2: String = VideoPlayerBodyFragment::class.java.simpleName
    private val memberService: IEtMemberX by inject()
    private val haveReadIdModel by inject<HaveReadIdModel>()

    private lateinit var imageLoader: EtImageLoader

    private lateinit var hitPvModel: HitPvApiModel

    private lateinit var rootView: RelativeLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    internal lateinit var tabAdapter: VideoDetailPagerAdapter
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private lateinit var introView: ProgramIntroView
    private lateinit var subcategoryView: View
    lateinit var subcategoryImage: CircularPrefixView
    lateinit var subcategoryText: FontScaleTextView
    private lateinit var followButton: EtToggleView
    private lateinit var fbLoginProgressBar: ProgressBar
    private lateinit var appBarLayout: AppBarLayout
    /**
     * Scroll flags of the subcategory block, saved by setAppBarScrollable(false) so they can be
     * restored later; 0 means nothing is saved.
     */
    private var savedScrollFlags = 0
    internal lateinit var ga4Helper: Ga4VideoPlayerBodyHelper

    /**
     * Set from initial data. The first tab choice in handleVideoList then targets the comment tab,
     * and the next page selection skips its GA4 click event and clears the flag.
     */
    private var toComment = false
    /**
     * One-shot flag from initial data; handleVideoList clears it after starting the tag search
     * stored in the arguments.
     */
    private var showTagSearch = false

    private var videoReferrer: Ga4VideoReferrer? = null

    /**
     * Each slot holds the id of the video whose screen was last sent for that tab key, so 0L means
     * nothing has been sent yet.
     */
    private val tabTrackedIds = LongArray(TAB_SIZE) // 記錄各 Tab 是否已經送過 GA 了
    /**
     * Compared with the current bean's id in trackIntroScreen and updated only after a screen is
     * sent.
     */
    private var trackedVideoId = 0L // 記錄 Intro 是否已經送過 GA 了

    /**
     * Every observer added here must have a matching removeObservers call in removeLiveData.
     */
    override fun observeLiveData() {
        frameViewModel.run {
            videoData.observeNonNull(this@VideoPlayerBodyFragment) {
                // Error states leave the intro untouched. Other states update the title, and only
                // Success also replaces the tags and description before resetUi redraws the view.
                if (it !is VideoData.Error) {
                    val videoBean = it.videoBean
                    introView.title = videoBean?.title
                    if (it is VideoData.Success) {
                        introView.tags = videoBean?.tags ?: emptyList()
                        introView.description = videoBean?.description
                    }
                    introView.resetUi()
                }
            }
            // Null lists are passed on as well, and handleVideoList then builds no related-video
            // tab.
            relatedVideosList.observe(this@VideoPlayerBodyFragment) { handleVideoList(it) }
            fbCommentCount.observeNonNull(this@VideoPlayerBodyFragment) { fbCommentCount ->
                // 1: 留言板
                tabAdapter.setTab(1, getCommentTabTitle(fbCommentCount))
                tabAdapter.notifyDataSetChanged()
            }
            subcategory.observe(this@VideoPlayerBodyFragment) { handleSubcategory(it) }
            isSubcategoryFollowed.observeNonNull(this@VideoPlayerBodyFragment) { isSubcategoryFollowed ->
                followButton.setToggled(isSubcategoryFollowed == true)
            }
            // Runs once per started video: it marks the id as read, sends the DMP page item and
            // the GA4 view, then the intro and tab screens, and finally the page-view hit.
            startedVideoId.observeNonNull(this@VideoPlayerBodyFragment) { startedVideoId ->
                haveReadIdModel.setId(startedVideoId, true)
                frameViewModel.videoData.value?.videoBean?.also { videoBean ->
                    DmpReqVo.Page.Item().apply {
                        id = videoBean.id
                        name = videoBean.title
                        categoryIdList = categoryName
                        publishDate = dmpClient.parseDate(videoBean.date)
                    }.also {
                        dmpClient.sendItem("page", false, videoBean.title, "video/${videoBean.id}", dmpReferrerUri, it)
                        // Cleared after the first send, so later videos in this fragment carry no
                        // referrer URI.
                        dmpReferrerUri = null
                    }

                    // GA4 影音內頁點閱
                    (if (frameViewModel.isTagSearching.value == true) Ga4VideoReferrer.TagSearch else videoReferrer)
                        .also { ga4Helper.logScreenVideoPlayerBody(it, videoBean.id.toString(), videoBean.title) }
                }
                trackIntroScreen()
                trackCurrentTab()
                hitPvModel.hitVideoContent(startedVideoId)
            }
            isPopViewAdded.observeNonNull(this@VideoPlayerBodyFragment) { isPopViewAdded ->
                if (isPopViewAdded.not()) tabAdapter.closePopView()
            }
            isFullScreen.observeNonNull(this@VideoPlayerBodyFragment) {
                if (it) {
                    tabAdapter.onFullScreen()
                }
            }
            preGetVideoInfo.observe(this@VideoPlayerBodyFragment, androidx.lifecycle.Observer {
                // A new video is about to load: the related-video page's pop view closes.
                tabAdapter.closePopView()
            })
            frameUiEvent.observeNonNull(this@VideoPlayerBodyFragment) { uiEvent ->
                if (uiEvent is FrameUiEvent.AdultDialog && uiEvent.remindMeNextTime) {
                    tabAdapter.turnOffAdultWarningTemporarily()
                }
            }
        }
    }

    override fun removeLiveData() {
        frameViewModel.run {
            videoData.removeObservers(this@VideoPlayerBodyFragment)
            relatedVideosList.removeObservers(this@VideoPlayerBodyFragment)
            fbCommentCount.removeObservers(this@VideoPlayerBodyFragment)
            subcategory.removeObservers(this@VideoPlayerBodyFragment)
            isSubcategoryFollowed.removeObservers(this@VideoPlayerBodyFragment)
            startedVideoId.removeObservers(this@VideoPlayerBodyFragment)
            isPopViewAdded.removeObservers(this@VideoPlayerBodyFragment)
            isFullScreen.removeObservers(this@VideoPlayerBodyFragment)
            preGetVideoInfo.removeObservers(this@VideoPlayerBodyFragment)
            frameUiEvent.removeObservers(this@VideoPlayerBodyFragment)
        }
    }

    /**
     * The page-view model, image loader and GA4 helper are created here, before the view and the
     * observers that use them exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hitPvModel = HitPvApiModel(tag2)
        imageLoader = EtImageLoader.with(this)

        ga4Helper = Ga4VideoPlayerBodyHelper(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_video_player_body, container, false)


    /**
     * The adapter is destroyed with the fragment rather than with its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        tabAdapter.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes the listener added in onViewCreated, so it no longer fires on the old pager.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Clearing the tracked ids makes the intro and tab screens send again when the fragment
        // reappears. The app bar is reset to expanded without animation.
        if (hidden) {
            tabTrackedIds.fill(0L)
            trackedVideoId = 0L
            appBarLayout.setExpanded(true, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view.findViewById(R.id.video_root)
        fbLoginProgressBar = view.findViewById(R.id.fb_login_progress_bar)
        introView = view.findViewById(R.id.intro_root)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)
        appBarLayout = view.findViewById(R.id.appbar_layout)
        subcategoryView = view.findViewById(R.id.subcategory_follow)
        subcategoryImage = view.findViewById(R.id.avatar)
        subcategoryText = view.findViewById(R.id.subcategory_title)
        followButton = view.findViewById(R.id.follow_btn)

        // 註冊 follow 的監聽
        if (EtAppController.isGetAllSubcategoriesSupported()) {
            followButton.visibility = View.VISIBLE
            followButton.setListener { isChecked -> onUserClickFollowBtn(isChecked) }
        } else {
            followButton.visibility = View.GONE
        }

        // 將 ViewPager 與 TabLayout 連結
        tabAdapter = VideoDetailPagerAdapter(activity, tabLayout, fbLoginProgressBar, rootView, haveReadIdModel).apply {
            onGetVideoInfo = RelatedVideoSelectedAction(this@VideoPlayerBodyFragment)
            // A pop view added by the adapter locks the subcategory block in place by clearing its
            // scroll flags.
            onPopViewAdded = {
                setAppBarScrollable(false)
            }
            onBackPressed = BackPressAction(this@VideoPlayerBodyFragment)
        }
        view.findViewById<ViewPager>(R.id.viewpager).apply {
            adapter = tabAdapter
            // TAB_SIZE keeps both tab pages alive offscreen.
            offscreenPageLimit = TAB_SIZE

            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // 送出 GA 統計
                    trackCurrentTab()
                    if (toComment) { // 有送過了
                        toComment = false
                        return
                    }

                    // GA4 影音內頁點閱
                    when (getCurrentTabKey()) {
                        0 -> ga4Helper.logEventRelatedVideoPageClicked()
                        1 -> ga4Helper.logEventCommentPageClicked()
                    }
                }
            }.also {
                addOnPageChangeListener(it)
                // Kept so that onDestroyView can remove exactly this listener.
                pageChangeListener = it
            }
            viewPager = this
        }
        // Rebinds the tab layout to the pager that now carries the adapter.
        tabLayout = view.findViewById<TabLayout>(R.id.tab_layout).apply { setupWithViewPager(viewPager) }
        activity?.let { activity ->
            activity.getColorById(R.color.video_player_tab_bar_background).also { color -> tabLayout.setBackgroundColor(color) }
        }

        // 設置 Program Intro
        introView.also {
            it.setTagClickListener { tag ->
                tag?.also {
                    frameViewModel.startTagSearch(it)
                    tabAdapter.closePopView()

                    GATracker.easySend(getString(R.string.ga_video_tag_page), "$gaSubcategory/$tag")
                }
            }
            it.setViewExpandedListener(object : ProgramIntroView.IViewExpandedListener {
                override fun onViewExpanded(isExpand: Boolean, isUserClick: Boolean) {
                    frameViewModel.videoData.value?.also { videoData ->
                        videoData.videoBean?.also { videoBean ->
                            if (isUserClick) {
                                GaUtils.buildPath(gaSubcategory, videoBean.id, videoBean.title).also { gaLabel ->
                                    if (isExpand) {
                                        GATracker.easySend(getString(R.string.ga_video_intro_expand), gaLabel)

                                        // GA4 影音內頁點閱 - Program Intro Expand
                                        ga4Helper.logEventProgramIntroExpand(gaSubcategory, videoBean.id.toString(), videoBean.title)
                                    } else {
                                        GATracker.easySend(getString(R.string.ga_video_intro_collapse), gaLabel)

                                        // GA4 影音內頁點閱 - Program Intro Collapse
                                        ga4Helper.logEventProgramIntroCollapse(gaSubcategory, videoBean.id.toString(), videoBean.title)
                                    }
                                }
                            }
                            trackIntroScreen()
                        }
                    }
                }
            })
        }
    }

    override fun prepareInitData() {
        with(frameViewModel.initialData) {
            // If the initial data is not VideoFrameData it becomes null, and every field below
            // takes its default: false, an empty string or null.
            this as? FrameData.VideoFrameData
        }.also {
            showTagSearch = it?.isShowTagSearch ?: false
            toComment = it?.isToComment ?: false
            gaScreen = it?.gaScreen ?: ""
            videoReferrer = it?.videoReferrer
            gaSubcategory = it?.gaSubcategory ?: ""
            categoryName = it?.categoryName ?: ""
            dmpReferrerUri = it?.dmpReferrerUri
        }
    }

    // 依相關影片與分享連結決定要顯示的 Tab
    internal fun handleVideoList(videoList: List<VideoBean>?) {
        // While a tag search is active, the tabs are left as they are.
        if (frameViewModel.isTagSearching.value == true) return

        val tabKeys = ArrayList<Int>()
        val videoBean = frameViewModel.videoData.value?.videoBean
        val shareLink = videoBean?.shareLink ?: ""
        // The related-video tab needs at least two videos in the list, and the comment tab needs a
        // non-empty share link.
        if (videoList != null && videoList.size >= 2) {
            tabKeys.add(0)
        }
        if (shareLink.isNotEmpty()) {
            tabKeys.add(1)
        }
        val tabs = SparseArray<String>(TAB_SIZE)
        tabKeys.forEach { tabKey ->
            when (tabKey) {
                0 -> tabs.put(0, getString(R.string.program_related_video))
                1 -> tabs.put(1, getCommentTabTitle(frameViewModel.fbCommentCount.value))
            }
        }
        tabAdapter.addTabs(tabs)
        tabAdapter.notifyDataSetChanged()

        val tabCount = tabAdapter.count
        // The tab bar is shown only when the adapter's count passes isCanTabAppear.
        if (tabCount.isCanTabAppear()) {
            tabLayout.visibility = View.VISIBLE
            // Outside a tag search, the pager opens on the tab with the target key. For example,
            // keys [0, 1] with toComment set select position 1. If only key 0 exists, no match is
            // found and position 0 is used.
            val position = if (frameViewModel.isTagSearching.value != true && !showTagSearch) {
                val targetKey = if (toComment) 1 else 0
                (0 until tabCount).firstOrNull { tabAdapter.tabKeyAt(it) == targetKey } ?: 0
            } else {
                0
            }
            viewPager.currentItem = position
        } else {
            tabLayout.visibility = View.GONE
        }

        // The pending tag is read from the arguments once and then removed, so a later call cannot
        // start the same search again. With no arguments, the fresh empty bundle yields no tag.
        if (showTagSearch) {
            showTagSearch = false
            val args = arguments ?: Bundle()
            args.getString("net.lantetix.ETstar.ShowTagSearch")?.also { tag ->
                args.remove("net.lantetix.ETstar.ShowTagSearch")
                frameViewModel.startTagSearch(tag)
            }
        }

        videoBean?.also { tabAdapter.currentBean = it }
        // A mutable copy goes through findAndRemove with the current bean before it reaches the
        // adapter; a null list stays null.
        val relatedVideos = videoList?.toMutableList()
        relatedVideos.findAndRemove(videoBean)
        tabAdapter.setRelatedVideos(relatedVideos)
        tabAdapter.bindFbCommentBoard()
    }

    // 顯示或隱藏節目分類區塊
    internal fun handleSubcategory(subcategoryBean: SubcategoryBean?) {
        // Without a subcategory, the block is hidden and its scroll flags are cleared. With one,
        // the saved flags are restored before the block is shown.
        if (subcategoryBean == null) {
            subcategoryView.visibility = View.GONE
            setAppBarScrollable(false)
        } else {
            setAppBarScrollable(true)
            subcategoryView.visibility = View.VISIBLE
            subcategoryText.text = subcategoryBean.title
            // The title also becomes the subcategory used in GA paths and tag events.
            gaSubcategory = subcategoryBean.title
            // SubcategoryIconTarget falls back to a circle background with the title when the icon
            // fails to load.
            imageLoader.load(subcategoryBean.icon)
                    .into(SubcategoryIconTarget(subcategoryImage, this, subcategoryBean))
        }
    }

    /**
     * Returns the key of the selected page only when it is 0 or 1, so callers can index
     * tabTrackedIds with it; any other key gives null.
     */
    private fun getCurrentTabKey(): Int? {
        val currentTab = tabAdapter.tabKeyAt(viewPager.currentItem)
        return if (currentTab in 0 until TAB_SIZE) currentTab else null
    }

    /**
     * A null count, or one that toCommentCount turns into null, gives the plain comment label;
     * otherwise the count is formatted into the title.
     */
    private fun getCommentTabTitle(fbCommentCount: Int?): String = fbCommentCount?.toCommentCount()?.let {
        getString(R.string.footer_button_comment_with_count, it)
    } ?: getString(R.string.action_comment)

    /**
     * The follow button's click: a member follows or unfollows the programme, a guest gets the
     * login dialog. The button keeps its state until the view model reports the change.
     */
    internal fun onUserClickFollowBtn(isChecked: Boolean): Boolean {
        // Guests get a login dialog whose request code says whether adding or removing was
        // attempted, and no tracking is sent for them.
        if (memberService.isLogin) {
            frameViewModel.setSubcategoryFollowed(isChecked)
        } else {
            frameViewModel.frameUiEvent.value = FrameUiEvent.LoginDialog(if (isChecked) EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY else EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY)
            return false
        }
        // GA, GA4 and the DMP saved event are sent only when a video is loaded. The GA label is
        // the subcategory text followed by the intro string.
        frameViewModel.videoData.value?.videoBean?.also { videoBean ->
            val gaLabel = "%s%s".format(subcategoryText.text, getString(R.string.ga_video_intro))
            if (isChecked) {
                GATracker.easySend(getString(R.string.ga_action_video_bookmark), gaLabel)
                ga4Helper.logEventLiveProgramFollow(subcategoryText.text.toString())
            } else {
                GATracker.easySend(getString(R.string.ga_action_video_bookmark_cancel), gaLabel)
                ga4Helper.logEventLiveProgramUnfollow(subcategoryText.text.toString())
            }
            dmpClient.sendVideoSaved(false, isChecked, videoBean.id, videoBean.title)
        }
        // Both paths return false.
        return false
    }

    fun setAppBarScrollable(isScrollable: Boolean) {
        // Does nothing unless the block's layout params are AppBarLayout ones.
        val lp = subcategoryView.layoutParams as? AppBarLayout.LayoutParams ?: return
        // With flags F: false saves F and sets the flags to 0, and a second false finds 0 and
        // keeps F saved; true then restores F. If nothing was ever saved, true leaves the flags
        // alone. In every case the bar expands with animation.
        if (isScrollable) {
            if (savedScrollFlags != 0) lp.scrollFlags = savedScrollFlags
        } else {
            if (lp.scrollFlags != 0) {
                savedScrollFlags = lp.scrollFlags
                lp.scrollFlags = 0
            }
        }
        appBarLayout.setExpanded(true, true)
    }

    private fun buildScreenPath(tabName: String, videoBean: VideoBean): String =
            // 判斷目前是在 Tag 搜尋狀態
            if (frameViewModel.isTagSearching.value == true) {
                GaUtils.buildPath(
                        GaUtils.buildPath(getString(R.string.ga_video_tag_searching), getString(R.string.ga_video_type_video))
                        , tabName, videoBean.id, videoBean.title)
            } else {
                GaUtils.buildPath(gaScreen, tabName, videoBean.id, videoBean.title)
            }

    private fun trackCurrentTab() {
        // 不處理關閉狀態的screen tracking
        val activity = activity ?: return
        // Nothing is sent without an activity, a current bean and a valid tab key.
        val videoBean = tabAdapter.currentBean ?: return
        val tabKey = getCurrentTabKey() ?: return

        // 該TAB已經送過GA
        if (tabTrackedIds[tabKey] == videoBean.id) return

        // Recorded before sending, so each tab is tracked once per video id until onHiddenChanged
        // clears the array.
        tabTrackedIds[tabKey] = videoBean.id
        when (tabKey) {
            // The comment board goes through setWebScreen, and related videos go through
            // setCurrentScreen.
            1 -> { // 留言板
                getString(R.string.program_comment_board).also { gaScreenPath ->
                    GATracker.setWebScreen(activity, buildScreenPath(gaScreenPath, videoBean))
                }
            }
            0 -> { // 相關影片
                getString(R.string.program_related_video).also { gaScreenPath ->
                    GATracker.setCurrentScreen(activity, buildScreenPath(gaScreenPath, videoBean))
                }
            }
        }
    }

    fun trackIntroScreen() {
        val videoBean = tabAdapter.currentBean ?: return
        // trackedVideoId is set only after a send, so an intro that is collapsed now is tracked
        // later, when the expand listener calls this again.
        if (trackedVideoId != videoBean.id) {
            // 只在展開狀態才追蹤
            if (introView.isExpand.not()) return

            // Returns without sending when there is no activity.
            GATracker.setCurrentScreen(activity ?: return, GaUtils.buildPath(
                    when {
                        frameViewModel.isTagSearching.value == true -> GaUtils.buildPath(getString(R.string.ga_video_tag_searching), getString(R.string.ga_video_type_video))
                        else -> gaScreen
                    }, getString(R.string.ga_video_intro), videoBean.id, videoBean.title))
            trackedVideoId = videoBean.id
        }
    }
}
