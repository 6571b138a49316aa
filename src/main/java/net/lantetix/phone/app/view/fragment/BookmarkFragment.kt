/*
 * Shows one list of bookmarked items, news or video depending on bookmarkType, inside a host
 * activity that must implement IBookmarkList.IListUpdate. onCreate reads the arguments, subscribes
 * to the view model's live data and builds the adapter, and onViewCreated later attaches that
 * adapter to the view. Each list the view model publishes goes through handleListResponse, which
 * picks the content, empty or error page, refills the adapter and reports the new count to the
 * host. The host switches edit mode through enterEditMode and leaveEditMode, and leaving edit mode
 * with delete set sends the selected favorite ids to the view model.
 */
package net.lantetix.phone.app.view.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.viewmodel.IBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BookmarkHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IBookmarkList
import net.lantetix.phone.widget.recyclerview.adapter.BaseBookmarkAdapter
import net.lantetix.phone.widget.recyclerview.adapter.BookmarkItemAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 收藏文章清單 Fragment
 */
class BookmarkFragment : Fragment(), IBookmarkList {

    /**
     * Read from the "title" argument and used in analytics paths and as the pager's title. Empty
     * when the argument is missing.
     */
    private lateinit var title: String
    private lateinit var m1Title: String

    internal var warningPage: WarningPageView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BookmarkItemAdapter? = null
    private var progressBar: ProgressBar? = null

    /**
     * The host activity cast once in onCreate. It receives selection counts keyed by bookmarkType.
     */
    private var listUpdate: IBookmarkList.IListUpdate? = null
    /**
     * Keeps screen tracking to at most one send per fragment instance, however often visibility
     * changes.
     */
    private var isScreenLogged: Boolean = false
    /**
     * Kept so an open login dialog can be dismissed before a new one is shown, and again in
     * onDestroy.
     */
    private var loginDialog: AlertDialog? = null

    /**
     * Trimmed copy of the last non-empty list, otherwise empty. Item clicks index into it by
     * adapter position, so it must line up entry for entry with the adapter's list.
     */
    private var items: List<TrimmedNewsBean> = listOf()

    /**
     * 1 is news and 2 is video. Any value other than 2 takes the news branch for texts, the
     * campaign and clicks, and only 1 and 2 set an item view type.
     */
    var bookmarkType: Int = 1

    /**
     * The view model is created on first access from this fragment's arguments, which carry the
     * bookmark type.
     */
    private val viewModel: IBookmarkViewModel by viewModel<BookmarkViewModel> { parametersOf(this) }

    private val ga4Helper: Ga4BookmarkHelper by lazy { Ga4BookmarkHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity the rest of the setup is skipped.
        val activity = activity ?: return
        // Throws ClassCastException if the host activity does not implement IListUpdate.
        listUpdate = activity as IBookmarkList.IListUpdate?

        val bundle = arguments ?: Bundle.EMPTY
        title = bundle.getString("title", "")
        m1Title = bundle.getString("m1_title", "")
        bookmarkType = bundle.getInt("net.lantetix.ETstar.BookmarkType", 1)

        // Registering the view model as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        // The list can be null, which handleListResponse treats as an error rather than as an
        // empty list.
        viewModel.list.observe(this) { handleListResponse(it) }
        viewModel.toastMessage.observeNonNull(this) {
            context?.showToast(it)
        }
        viewModel.loadingState.observeNonNull(this) {
            handleLoadingState(it)
        }
        viewModel.loginAlert.observe(this) {
            it?.let { showLoginDialog() }
        }
        // A non-null error value opens a plain message dialog with one OK button. Nothing is shown
        // once the fragment is being removed.
        viewModel.errorAlert.observe(this) {
            it?.let {
                if (activity == null || isRemoving) {
                    return@let
                }
                val builder = AlertDialog.Builder(activity as Context, R.style.AppTheme_ETMaterialComponent_Dialog)
                builder.setMessage(R.string.something_error)
                builder.setPositiveButton(R.string.dlg_btn_ok, null)
                builder.show()
            }
        }
        // The adapter is built in onCreate and only attached in onViewCreated, so it outlives any
        // recreation of the view.
        adapter = BookmarkItemAdapter(EtImageLoader.with(this)).also {
            it.selectedChangeListener = (object : BaseBookmarkAdapter.ISelectedChangeListener {
                override fun onSelectedCountChanged(count: Int) {
                    listUpdate?.onSelectedCountChanged(bookmarkType, count)
                }
            })

            // Selects the row layout: small image rows for news, small video rows for video.
            when (bookmarkType) {
                1 -> it.itemViewType =
                    RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_IMAGE.ordinal

                2 -> it.itemViewType =
                    RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO.ordinal
            }

            it.setOnItemClickListener(onItemClickListener)
        }

        // Sends tracking only if the fragment is already visible. Otherwise setUserVisibleHint
        // triggers it later.
        trackScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    /**
     * Dismissing the login dialog here keeps it from outliving the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.list.removeObservers(this)
        viewModel.toastMessage.removeObservers(this)
        viewModel.loadingState.removeObservers(this)
        viewModel.loginAlert.removeObservers(this)
        viewModel.errorAlert.removeObservers(this)
        loginDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Syncs on every resume. Results come back through the list, loading and alert observers
        // registered in onCreate.
        viewModel.syncBookmarks()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Called by the pager whenever visibility changes. trackScreen sends only on the first
        // visible call.
        trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        recyclerView = view.findViewById(R.id.recycler_view)
        val warningTextId = if (bookmarkType == 2)
            R.string.video_bookmark_now else R.string.news_bookmark_now
        // Registers the content, error and empty-bookmark styles so later showContent, showError
        // and showEmpty calls can switch between them. The page starts on content.
        warningPage = view.findViewById<WarningPageView>(R.id.warning_page).apply {
            setPageStyle(PageStyle.Content(8))
            setPageStyle(PageStyle.Error(
                R.string.something_error, R.string.dlg_btn_reload
            ))
            setPageStyle(PageStyle.EmptyBookmark(warningTextId))
            showContent()
            setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    val innerActivity = activity ?: return
                    if (isRemoving) {
                        return
                    }
                    // A button style of 0 retries the sync. A style of 1 logs the events and
                    // leaves through the host's back action.
                    when (pageStyle) {
                        0 -> {
                            viewModel.syncBookmarks()
                        }
                        1 -> {
                            val innerTitle = if (bookmarkType == 2) {
                                getString(R.string.type_video)
                            } else {
                                getString(R.string.type_news)
                            }
                            GATracker.easySend(
                                getString(R.string.ga_bookmark_direct_to_list),
                                innerTitle
                            )
                            ga4Helper.logEventSaveNow(bookmarkType)

                            // 回到收藏店
                            val intent = innerActivity.intent
                            // The extras are written onto the host activity's own intent before
                            // the back press, so they are in place when the host handles it. The
                            // host must implement IActivityListenerGetter.
                            intent.putExtra("net.lantetix.ETstar.ActionBackToPrevious", false)
                            intent.putExtra("net.lantetix.ETstar.ViewMoreBookmark", true)
                            (innerActivity as IActivityListenerGetter).iActionBar.onBackPressed()
                        }
                    }
                }
            })
            warningPage = this
        }
        progressBar = view.findViewById(R.id.pager_progressBar)
        // Hidden at first. Once a loading state arrives, a hidden bar uses GONE instead.
        progressBar?.visibility = View.INVISIBLE

        // All edge and item spacing uses the same common_m1 dimension.
        val margin = context.resources.getDimensionPixelSize(R.dimen.common_m1)
        val spacing = context.resources.getDimensionPixelSize(R.dimen.common_m1)
        val itemDecoration = EtItemDecoration().apply {
            setEdgeSpacing(margin.toFloat(), spacing.toFloat(), margin.toFloat(), spacing.toFloat())
            setItemSpacing(context.resources.getDimensionPixelSize(R.dimen.common_m1).toFloat())
        }
        recyclerView?.addItemDecoration(itemDecoration)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    override fun enterEditMode() {
        // The adapter owns selection state. Edit mode turns taps into selection toggles, and the
        // click listener ignores them.
        adapter?.isEditMode = true
    }

    /**
     * GA itemTracker
     */
    fun trackScreen() {
        // Without an activity nothing is sent and isScreenLogged stays false, so a later call can
        // still send.
        val activity = activity ?: return

        if (!isScreenLogged &&
            userVisibleHint
        ) {
            GATracker.setCurrentScreen(
                activity,
                GaUtils.buildPath(getString(R.string.ga_bookmark_list), title)

            )
            ga4Helper.logScreenBookmark(activity, title)
            isScreenLogged = true
        }
    }

    /**
     * With delete set and at least one row selected, the selected favorite ids go to the view
     * model under the news or video campaign. An empty selection sends nothing. Edit mode ends in
     * every case where an adapter exists.
     */
    override fun leaveEditMode(delete: Boolean) {
        val innerAdapter = adapter ?: return
        if (delete) {
            val selectedItems = innerAdapter.selectedItems.takeIf { it.isNotEmpty() }
            val ids = selectedItems?.map { it.favoriteId }
            if (ids != null) {
                val campaignId = if (bookmarkType == 2)
                    EtAppController.bookmarkVideoCampaign
                else
                    EtAppController.bookmarkNewsCampaign
                viewModel.deleteList(campaignId, ids)
            }
        }
        innerAdapter.isEditMode = false
    }

    /**
     * Example: a list of 3 makes items 3 trimmed entries and shows the recycler view. An empty
     * list shows the empty page, and null shows the error page. In both of those cases items
     * becomes empty and the recycler view is hidden.
     */
    internal fun handleListResponse(list: List<IMemberXBookmarkItem>?) {
        val innerAdapter = adapter ?: return
        items = if (!list.isNullOrEmpty()) {
            recyclerView?.setVisible(true)
            warningPage?.showContent()
            list.toTrimmedNewsList()
        } else {
            if (list == null) {
                warningPage?.showError()
            } else {
                warningPage?.showEmpty()
            }
            recyclerView?.setVisible(false)
            emptyList()
        }
        // The adapter receives the raw list, including null. The host is then told the adapter's
        // resulting item count, and this cast throws if the activity is missing or does not
        // implement IListUpdate.
        innerAdapter.setList(list)
        (activity as IBookmarkList.IListUpdate).onListCountChanged(bookmarkType, innerAdapter.itemCount)
    }

    private fun handleLoadingState(state: Int) {
        // Only state 1 shows the bar. Any other state hides it with GONE.
        progressBar?.setVisible(state == 1, View.GONE)
    }

    internal fun showLoginDialog() {
        // Any earlier dialog is dismissed first, so at most one is open. The new one is shown only
        // while the fragment is visible and at least STARTED, otherwise the request is dropped.
        loginDialog?.dismiss()
        if (userVisibleHint && lifecycle.isAtLeastStarted()) {
            val dialog = EtDialogManager.LoginRequestDialog()
                // 不登入按鈕
                .setNegativeClickListener { _, _ -> loginDialog?.dismiss() }
                .create(activity)
            dialog.show()
            loginDialog = dialog
        }
    }

    /**
     * Outside edit mode a tap opens the bookmark: a video in the player, an article in the article
     * pager over the whole list (edit-mode taps toggle the checkbox in the holder instead).
     */
    private val onItemClickListener = RecyclerAdapterBase.OnItemClickListener { _, itemPosition ->
        val activity = activity ?: return@OnItemClickListener

        // A position past the end of items is ignored.
        val item = this.items.getOrNull(itemPosition) ?: return@OnItemClickListener
        if (this.adapter?.isEditMode == true) {
            return@OnItemClickListener
        }
        // The event path combines the list title with the tapped item's title.
        GATracker.easySend(getString(R.string.ga_bookmark_list), GaUtils.buildPath(title, item.title))

        if (bookmarkType == 2) {
            EtLauncher.launchVideoPlayerByVid(activity, 5, item.id)
        } else {
            // The pager receives the whole items list, the position and the focused item, so it
            // can page from the tapped article to its neighbours.
            val bundle = NewsContentPagerActivity.BundleBuilder.with(items)
                .setM1Title(m1Title)
                .setM2Title(title)
                .setTitle(title)
                .setPosition(itemPosition)
                .setFocusNews(item)
                .setListName(GaUtils.buildPath(getString(R.string.ga_bookmark_list), title))
                .setGa4(Ga4NewsPage.Bookmark)
                .build()
            activity.startActivity(Intent(activity, NewsContentPagerActivity::class.java).putExtras(bundle))
        }
    }
}
