/*
 * Shows the lower half of the live player page: the current program's title, tags and description,
 * and a channel avatar and name with a follow toggle. Views are bound in onViewCreated. Observers
 * registered in observeLiveData then push the shared frame view model's follow state, channel bean
 * and video data into those views, and removeLiveData detaches the same three observers.
 * trackGa4Screen and trackIntroScreen report screen views built from the view model's current
 * video data.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import kotlin.LazyThreadSafetyMode
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.activity.KoinDefinitionFactory
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LivePlayerBodyHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.ProgramIntroView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.player.video.frame.VideoData
import org.koin.android.ext.android.getKoinScope

/**
 * 直播播放頁下方內容的 fragment
 * 包含顯示目前直播的節目資訊 (標題, 節目標籤, 節目簡介) 與頻道追蹤
 *
 */
class LivePlayerBodyFragment : BaseLivePlayerBodyFragment() {

    /**
     * Resolved from the Koin scope on first access and synchronized, so concurrent first reads
     * share one instance; internal rather than private, so other classes in the module can read
     * it.
     */
    internal val memberService: IEtMemberX by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<IEtMemberX>()
    }

    /**
     * Scrolled back to the top whenever the fragment becomes hidden.
     */
    private lateinit var mainInfoScrollView: ScrollView

    // 顯示節目標題、標籤與簡介
    private lateinit var introView: ProgramIntroView
    // 頻道資訊與追蹤區塊
    private lateinit var subcategoryView: View
    private lateinit var subcategoryImage: CircularPrefixView
    internal lateinit var subcategoryText: FontScaleTextView
    private lateinit var followButton: EtToggleView

    /**
     * Created in onCreate, before any view exists, so it is ready when channel data arrives and
     * onDestroyView can clear the avatar request.
     */
    private lateinit var imageLoader: EtImageLoader

    /**
     * Resolved lazily through the factory; the cast throws ClassCastException if the factory
     * returns another type.
     */
    private val ga4LivePlayerBodyHelper: Ga4LivePlayerBodyHelper by lazy { KoinDefinitionFactory.ga4LivePlayerBodyHelperFactory.invoke() as Ga4LivePlayerBodyHelper }

    /**
     * Observers use the fragment, not its view lifecycle, as owner, so they are removed explicitly
     * in removeLiveData.
     */
    override fun observeLiveData() {
        super.observeLiveData()
        val viewModel: IScalableFrameViewModel = frameViewModel

        // 追蹤狀態
        viewModel.isSubcategoryFollowed.observeNonNull(this@LivePlayerBodyFragment) { booleanValue ->
            booleanValue?.let { handleSubcategoryFollowed(it) }
        }

        // 頻道訊息 (用來顯示頻道頭像與名稱)
        viewModel.subcategory.observe(this@LivePlayerBodyFragment) { subcategoryBean ->
            handleSubcategoryBean(subcategoryBean)
        }

        // 顯示影片主標題/簡介
        viewModel.videoData.observeNonNull(this@LivePlayerBodyFragment) { videoData ->
            handleVideoData(videoData)
        }
    }

    private fun handleSubcategoryFollowed(followed: Boolean) {
        followButton.setToggled(followed)
    }

    /**
     * Null hides the channel block and stops; otherwise the title shows at once and the avatar
     * loads asynchronously.
     */
    internal fun handleSubcategoryBean(subcategory: SubcategoryBean?) {
        subcategoryView.setVisible(subcategory != null)
        if (subcategory == null) return

        // 顯示頻道 icon 與名字
        subcategoryText.text = subcategory.title
        // A custom target routes both outcomes through setSubcategory: success shows the image
        // with no prefix, failure draws the channel title over a circle background.
        imageLoader.load(subcategory.img)
            .into(object : BaseImageViewTarget<CircularPrefixView, Drawable>(subcategoryImage) {
                override fun setResource(resource: Drawable?) {
                    setSubcategory(subcategoryImage, null, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // 載入失敗時以頻道名稱作為前綴文字顯示
                    setSubcategory(
                        subcategoryImage,
                        subcategory.title,
                        activity?.getDrawableById(R.drawable.bg_subcategory_circle)
                    )
                }
            })
    }

    private fun handleVideoData(videoData: VideoData) {
        // Error data returns early, leaving the previously shown intro on screen.
        if (videoData is VideoData.Error) return
        val videoBean = videoData.videoBean
        introView.setTitle(videoBean?.title)
        // Missing tags become an empty list, so setTags never receives null.
        introView.setTags(videoBean?.tags ?: emptyList())
        introView.setDescription(videoBean?.description)
    }

    /**
     * Prefix and drawable are always set together, so a successful load clears a prefix left by an
     * earlier failure.
     */
    private fun setSubcategory(view: CircularPrefixView, prefix: String?, drawable: Drawable?) {
        view.setPrefix(prefix)
        view.setImageDrawable(drawable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLoader = EtImageLoader.with(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_player_body, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the avatar target cancels a pending load so a late result does not land on a
        // view that is being torn down.
        imageLoader.apply {
            clear(subcategoryImage)
        }
        followButton.setOnClickListener(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // 滾至頂部
            mainInfoScrollView.fullScroll(View.FOCUS_UP)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init view
        introView = view.findViewById(R.id.intro_root)
        mainInfoScrollView = view.findViewById(R.id.main_info)
        subcategoryView = view.findViewById(R.id.subcategory_follow)
        subcategoryImage = view.findViewById(R.id.avatar)
        subcategoryText = view.findViewById(R.id.subcategory_title)
        followButton = view.findViewById(R.id.follow_btn)

        // Null tags are ignored; any other tag starts a tag search through the view model.
        introView.setTagClickListener { tag -> tag?.let(frameViewModel::startTagSearch) }

        // Without support for fetching all subcategories the follow button is hidden with GONE,
        // taking no layout space; otherwise it is shown and wired to a follow action holding this
        // fragment.
        if (!EtAppController.isGetAllSubcategoriesSupported()) {
            followButton.setVisible(false, View.GONE)
        } else {
            followButton.setVisible(true)
            followButton.setListener(SubcategoryFollowAction(this))
        }
    }

    override fun removeLiveData() {
        super.removeLiveData()
        frameViewModel.apply {
            isSubcategoryFollowed.removeObservers(this@LivePlayerBodyFragment)
            subcategory.removeObservers(this@LivePlayerBodyFragment)
            videoData.removeObservers(this@LivePlayerBodyFragment)
        }
    }

    override fun trackGa4Screen() {
        // Nothing is logged unless there is a video bean, an attached activity and a live
        // referrer.
        val videoBean = (frameViewModel.videoData.value as? VideoData?)?.videoBean ?: return
        val nNonNullActivity = activity ?: return
        val nNonNullGa4LiveReferrer = liveReferrer ?: return
        ga4LivePlayerBodyHelper.logScreenLivePlayerBody(nNonNullActivity, nNonNullGa4LiveReferrer, videoBean.id.toString(), videoBean.title)
    }

    override fun trackIntroScreen() {
        val videoData = (frameViewModel.videoData.value as? VideoData)
        val videoBean = videoData?.videoBean ?: return
        val activity = activity ?: return
        // Only the intro screen is tracked, and only while the intro view is visible; otherwise
        // the method returns.
        val gaScreenResId: Int = if (introView.visibility == View.VISIBLE) {
            R.string.ga_video_intro
        } else {
            return
        }

        // hitPv flags screen resources already reported, so repeat calls for the same screen skip
        // logging while the flag stays set.
        if (!hitPv.get(gaScreenResId)) {
            // The path combines gaScreen, the resolved screen name, the video id and its title.
            GATracker.setCurrentScreen(activity, GaUtils.buildPath(
                this.gaScreen,
                getString(gaScreenResId),
                videoBean.id,
                videoBean.title
            ))

            hitPv.put(gaScreenResId, true)
        }
    }
}
