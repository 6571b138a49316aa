/*
 * Builds the detail screen's pages: a related-video list and a comment board in a WebView, each
 * chosen by a key in a SparseArray of tab titles whose size and order set the page count, titles
 * and positions. After addTabs or setTab change that array, getItemPosition returns POSITION_NONE
 * until notifyDataSetChanged runs, so the pager rebuilds every page. Related videos and
 * currentBean are kept on the adapter and applied when their page is created. The comment page
 * hides the TabLayout while a popup window is open and restores it on close; destroy releases the
 * WebView, the callbacks and the activity reference.
 */
package net.lantetix.phone.widget.viewpager

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Message
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.isCanTabAppear
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.widget.etview.impl.PlayerFbCommentWebView
import net.lantetix.phone.widget.recyclerview.adapter.RelatedVideoAdapter

@SuppressLint("StaticFiledLeak")
class VideoDetailPagerAdapter(
    activity: Activity?,
    val tabLayout: TabLayout,
    val fbLoginProgressBar: ProgressBar,
    val rootView: ViewGroup,
    val haveReadIdModel: HaveReadIdModel
) : PagerAdapter() {

    /**
     * These are SparseArray keys, not positions: keyAt sorts keys in ascending order, so with only
     * key 1 present the comment page sits at position 0.
     */
    companion object {
        const val PROGRAM_RELATED_VIDEO = 0
        const val PROGRAM_FB_COMMENT = 1
    }

    /**
     * Read only by bindFbCommentBoard, so assigning a new bean loads nothing until that method is
     * called.
     */
    var currentBean: VideoBean? = null

    var onGetVideoInfo: (VideoBean) -> Unit = {}
    var onPopViewAdded: () -> Unit = {}
    var onBackPressed: () -> Unit = {}
    private val activityRef: WeakReference<Activity?> = WeakReference(activity)
    private var tabs: SparseArray<String> = SparseArray(2)
    private var tabsChanged = false
    private var relatedVideoAdapter: RelatedVideoAdapter? = null
    private var fbCommentWebView: PlayerFbCommentWebView? = null
    private var fbCommentProgressBar: ProgressBar? = null

    /**
     * Cached so a list that arrives before the related page exists is applied once the page is
     * created.
     */
    private var relatedVideos: List<VideoBean> = ArrayList()

    override fun getCount(): Int {
        return tabs.size()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // With no tabs this returns null; otherwise the title is the value stored at that position
        // in key order.
        if (count == 0) return null
        return tabs.valueAt(position)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page, which is how a
        // new tab set reaches the screen.
        return if (tabsChanged) POSITION_NONE else super.getItemPosition(`object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context

        var itemView: View? = null
        // tabKeyAt gives -1 past the end, and no branch matches it, so itemView stays null.
        when (tabKeyAt(position)) {
            PROGRAM_RELATED_VIDEO -> {
                itemView =
                    LayoutInflater.from(context).inflate(R.layout.layout_program_related_video, container, false)
                val recyclerView: RecyclerView? = itemView?.findViewById(R.id.related_video_list)
                // A new adapter replaces the previous one on every instantiation; clicks on a
                // position with no item are ignored.
                relatedVideoAdapter = RelatedVideoAdapter(EtImageLoader.with(context)).apply {
                    setOnItemClickListener { _, position ->
                        val bean = getItem(position)
                        onGetVideoInfo(bean ?: return@setOnItemClickListener)
                    }
                    setHaveReadIdModel(this@VideoDetailPagerAdapter.haveReadIdModel)
                }
                // Pushes the cached list into the adapter just created.
                setRelatedVideos(relatedVideos)
                itemView?.also {
                    recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    recyclerView?.adapter = relatedVideoAdapter
                }
            }
            PROGRAM_FB_COMMENT -> {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_program_fb_comment, container, false)
                fbCommentWebView = itemView?.findViewById(R.id.et_wv)
                fbCommentWebView?.setOnBackKeyPressed { onBackPressed() }
                fbCommentProgressBar = itemView?.findViewById(R.id.et_wv_progress_bar)

                // If the activity is gone, the comment layout is still added but its WebView is
                // left unconfigured and unloaded.
                activityRef.get()?.also { activity ->
                    val loginWebViewClient = object : EtWebViewClient(activity) {

                        // This client goes to the chrome client for popup windows, so it drives
                        // the shared fbLoginProgressBar rather than the page's own bar.
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            setLoadingProgress(fbLoginProgressBar, true)
                            super.onPageStarted(view, url, favicon)
                        }

                        override fun onPageFinished(view: WebView, url: String) {
                            setLoadingProgress(fbLoginProgressBar, false)
                            super.onPageFinished(view, url)
                        }
                    }
                    val chromeClient = object : UriChromeClient(activity, rootView, loginWebViewClient) {
                        override fun closePopWebView() {
                            setLoadingProgress(fbLoginProgressBar, false)
                            // The tab bar comes back only if count.isCanTabAppear() allows it;
                            // otherwise it is set to GONE.
                            tabLayout.visibility = when (count.isCanTabAppear()) {
                                true -> View.VISIBLE
                                false -> View.GONE
                            }
                            super.closePopWebView()
                        }

                        override fun onCreateWindow(view: WebView, isDialog: Boolean, isGesture: Boolean, resultMsg: Message): Boolean {
                            // INVISIBLE keeps the bar's space in the layout, and a bar that is
                            // already GONE stays GONE.
                            if (tabLayout.visibility == View.VISIBLE) {
                                tabLayout.visibility = View.INVISIBLE
                            }
                            onPopViewAdded()
                            return super.onCreateWindow(view, isDialog, isGesture, resultMsg)
                        }
                    }
                    // Kept so closePopView can close the popup from outside the page.
                    popViewChromeClient = chromeClient
                    // The index is taken from rootView at this moment: with three children it
                    // passes 2, and children added later are not counted.
                    chromeClient.setPopWebViewLayoutOrder(rootView.childCount - 1)
                    fbCommentWebView?.webChromeClient = chromeClient
                    fbCommentWebView?.webViewClient = object : EtWebViewClient(activity) {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            fbCommentProgressBar?.let { setLoadingProgress(it, true) }
                            super.onPageStarted(view, url, favicon)
                        }

                        override fun onPageFinished(view: WebView, url: String) {
                            fbCommentProgressBar?.let { setLoadingProgress(it, false) }
                            super.onPageFinished(view, url)
                        }
                    }
                    fbCommentWebView?.settings?.apply {
                        domStorageEnabled = true
                        javaScriptEnabled = true
                        // onCreateWindow above fires only when multiple windows are supported.
                        setSupportMultipleWindows(true)
                        enableZoom()
                    }

                    CookieManager.getInstance()?.apply {
                        setAcceptCookie(true)
                        setAcceptThirdPartyCookies(fbCommentWebView, true)
                    }

                    // Loads the board now if currentBean was set before this page existed.
                    bindFbCommentBoard()
                }
            }
        }

        // When no layout was built, the container itself is returned as the page key.
        if (itemView != null) {
            container.addView(itemView)
        } else {
            itemView = container
        }
        return itemView
    }

    private var popViewChromeClient: UriChromeClient? = null

    // Shows or hides the bar, touching it only when the visibility really changes
    private fun setLoadingProgress(progressBar: ProgressBar?, isLoading: Boolean) {
        val visibility = if (isLoading) View.VISIBLE else View.GONE
        if (progressBar?.visibility != visibility) {
            progressBar?.visibility = visibility
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Only detaches the view; fbCommentWebView still points at the WebView until destroy.
        container.removeView(item as View)
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // Reset after super so getItemPosition still sees true during the rebuild pass.
        tabsChanged = false
    }

    fun setRelatedVideos(relatedVideos: List<VideoBean>?) {
        // A null list is ignored and the cached list stays.
        if (relatedVideos == null) return
        this.relatedVideos = relatedVideos
        relatedVideoAdapter?.setList(relatedVideos)
    }

    fun addTabs(tabs: SparseArray<String>) {
        // SparseArray does not override equals, so this compares identity and passing the same
        // mutated instance does not mark a change.
        if (tabs != this.tabs) {
            tabsChanged = true
        }
        this.tabs = tabs
    }

    fun setTab(key: Int, value: String) {
        // Only keys already present are updated; an unknown key is ignored.
        val index = tabs.indexOfKey(key)
        if (index >= 0) {
            if (tabs[key] != value) {
                tabsChanged = true
            }
            tabs.put(key, value)
        }
    }

    fun tabKeyAt(position: Int): Int {
        if (position >= tabs.size()) return -1
        return tabs.keyAt(position)
    }

    fun bindFbCommentBoard() {
        // Skips the load when the tab set has no comment key.
        tabs[PROGRAM_FB_COMMENT] ?: return

        val wv = fbCommentWebView ?: return
        currentBean?.shareLink?.also { shareUrl ->
            val buildUrl = EtApiUtils.buildFbCommentUrl(shareUrl)
            // A case-insensitive match with the loaded URL skips reloading, so repeated calls for
            // the same bean keep the page as it is.
            val isBuildUrlEquals = buildUrl.equals(wv.url, ignoreCase = true)

            if (!isBuildUrlEquals) {
                with(wv) {
                    clearHistory()
                    loadUrl(buildUrl!!)
                }
            }
        }
    }

    fun closePopView() {
        // Does nothing until the comment page has been created.
        popViewChromeClient?.closePopWebView()
    }

    fun onFullScreen() {
        activityRef.get()?.hideSoftKeyboard()
    }

    fun turnOffAdultWarningTemporarily() {
        relatedVideoAdapter?.turnOffAdultWarningTemporarily()
    }

    fun resume() {
        // Forwards the host's lifecycle to the WebView so it can resume its work.
        fbCommentWebView?.onResume()
    }

    fun pause() {
        fbCommentWebView?.onPause()
    }

    fun destroy() {
        // Afterwards bindFbCommentBoard returns early, and with activityRef cleared a re-created
        // comment page is left unconfigured.
        fbCommentWebView?.destroy()
        fbCommentWebView = null

        onGetVideoInfo = {}
        onPopViewAdded = {}
        onBackPressed = {}

        relatedVideoAdapter?.setOnItemClickListener(null)
        relatedVideoAdapter = null

        fbCommentProgressBar = null
        popViewChromeClient = null

        activityRef.clear()
    }
}
