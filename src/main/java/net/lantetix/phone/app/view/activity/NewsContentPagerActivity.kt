/*
 * Shows a swipeable pager of news articles handed over in the launching Intent's extras, titles it
 * with the page count, and returns mood-count changes to the caller when it closes. The nested
 * BundleBuilder writes the extras under the same keys that onCreate reads. onCreate fills the
 * pager adapter, jumps to the focus article if one was given, then wires title updates, a local
 * broadcast receiver and a coverage request. The page listener keeps currentPosition in step with
 * the visible page, which getCurrentNewsId relies on. Preload requests from pages are relayed to
 * NotifyObservable observers until onDestroy removes them.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.module.utils.utils.EtLog
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import io.reactivex.disposables.CompositeDisposable
import java.util.Observable
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.app.view.viewmodel.INewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShowcaseUtils
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IPreloadNotify
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewsContentPagerActivity : NewsBaseActivity(), IPreloadNotify {
    @Suppress("PropertyName")
    private val logTag = NewsContentPagerActivity::class.java.simpleName

    /**
     * Created in onCreate and nulled in onDestroy; onNotifyPagePreload uses a safe call, so
     * preload requests outside that span are dropped.
     */
    private var notifyObservable: NotifyObservable? = null

    /**
     * setChanged must come before notifyObservers, since java.util.Observable only notifies when
     * the changed flag is set; nothing is sent once the activity is finishing.
     */
    inner class NotifyObservable : Observable() {
        internal fun preload(currentPosition: Int) {
            if (!this@NewsContentPagerActivity.isFinishing) {
                setChanged()
                notifyObservers(currentPosition)
            }
        }
    }

    private val newsContentViewModel: INewsContentPagerViewModel by viewModel<NewsContentPagerViewModel>()

    /**
     * Set in onCreate before any other method reads it, so getCurrentNewsId and updateTitle assume
     * onCreate has run.
     */
    private lateinit var adapter: NewsContentPagerAdapter

    private var backBundle: Bundle? = null
    /**
     * 瀑布流列表名稱
     */
    private lateinit var listName: String
    /**
     * 頁面對應的 GA ID (subMenu or List)
     */
    private lateinit var gaScreenName: String
    /**
     * 瀑布流頁面 GA4 屬性
     */
    private var ga4NewsPage: Ga4NewsPage? = null

    /**
     * 待顯示的新聞
     */
    private var focusNews: TrimmedNewsBean? = null

    /**
     * 目前顯示的新聞
     */
    private var currentNews: TrimmedNewsBean? = null

    /**
     * 目前的頁面
     */
    private var currentPosition: Int = 0

    /**
     * 是否啟用廣告
     */
    private var adEnable: Boolean = true

    /**
     * M2/M3的標題
     */
    private lateinit var title: String

    /**
     * M1的標題
     */
    private lateinit var m1Title: String

    /**
     * M2的標題
     */
    private lateinit var m2Title: String

    /**
     * subMenuId
     */
    private var subMenuId = 0L

    /**
     * 是否要最後是否需要顯示頁數
     */
    private var showPageCount = true

    /**
     * 是否需要顯示 成人限制遮罩
     */
    private var adultMaskEnabled = true

    private lateinit var warningPageView: WarningPageView

    private lateinit var compositeDisposable: EtCompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_news_content)

        setupFooter()
        // Must exist before loadCoverage runs at the end of onCreate, because that method adds its
        // subscription here.
        compositeDisposable = EtCompositeDisposable(CompositeDisposable(), lifecycle)
        // A missing extras Bundle is replaced with an empty one, so each read below falls back to
        // its default.
        var extras: Bundle? = intent.extras
        if (extras == null) {
            extras = Bundle()
        }
        title = extras.getString("title", "")
        m1Title = extras.getString("m1_title", "")
        m2Title = extras.getString("m2_title", "")
        adEnable = extras.getBoolean("net.lantetix.ETstar.AdEnable", true)
        currentPosition = extras.getInt("position", 0)
        // Absent key gives null, which keeps the position read just above.
        focusNews = extras.getParcelable("net.lantetix.ETstar.FocusNews")
        subMenuId = extras.getLong("net.lantetix.ETstar.SubMenuId", 0)
        showPageCount = extras.getBoolean("net.lantetix.ETstar.ShowPageCount", true)
        backBundle = extras.getBundle("key_action_back_to_customized_parent_bundle")
        listName = extras.getString("net.lantetix.ETstar.ListName", "")
        gaScreenName = extras.getString("net.lantetix.ETstar.GaScreenName", "")
        ga4NewsPage = extras.getParcelable("net.lantetix.ETstar.Ga4Args")
        val coverageBean =
                extras.getParcelable<CoverageBean>("net.lantetix.ETstar.CoverageBean")

        val newsItems = extras.getParcelableArrayList<TrimmedNewsBean>(KEY_NEWS_ITEM_ARRAY)
        // Example: title "" and m2_title "Sports" give a pager title such as "Sports(1/5)".
        if (title.isBlank()) {//M2/M3的標題改用m2的
            title = m2Title
        }

        this.initActionBar()



        val manager = supportFragmentManager
        adapter = NewsContentPagerAdapter(this, manager)
        // The list is copied into a new ArrayList; with no items the adapter's list is cleared,
        // and the pager shows no pages.
        if (newsItems != null && !newsItems.isEmpty()) {
            adapter.newsItems = ArrayList(newsItems)
        } else {
            adapter.newsItems.clear()
        }


        // Must run after the adapter has its items, because the search reads them; focusNews is
        // then cleared since it is only used once.
        if (focusNews != null) {
            correctPositionByFocusId(focusNews!!)
            focusNews = null
        }

        val viewPager = findViewById<ViewPager>(R.id.et_view_pager)
        viewPager.addOnPageChangeListener(mPagerChangeListener)

        viewPager.setAdapter(adapter)
        viewPager.setCurrentItem(currentPosition)

        // Read back from the pager because ViewPager clamps the requested item to the adapter's
        // range, e.g. position 7 with 5 items becomes 4; with no items it stays 0.
        currentPosition = viewPager.currentItem
        updateTitle(currentPosition)

        if (adapter.count > 0) {
            adapter.getNewsBean(currentPosition)
        }
        // Preload requests from pages only reach observers from this point on.
        notifyObservable = NotifyObservable()
        updateTitle(currentPosition)

        iActionBar.setDisplayHomeAsUpEnabled(true)
        warningPageView = findViewById(R.id.et_view_warning_page)
        warningPageView.setPageStyle(PageStyle.Content(8))
        warningPageView.showContent()
        // The retry button re-runs loadCoverage with the same bean read from the extras.
        warningPageView.buttonClickListener = object : WarningPageView.OnButtonClickListener {
            override fun onButtonClicked(pageStyle: Int) {
                loadCoverage(coverageBean)
            }
        }
        // Paired with unregisterLocalReceiver in onDestroy.
        registerLocalReceiver(this, LocalBroadcastHelper.LEVENTS_OF_NEWS_PAGER, broadcastReceiver)
        loadCoverage(coverageBean)
        // Once the showcase view detaches from the window, the task reward is shown if
        // taskRewardHelper is present.
        iShowcase.performShowcase(EtShowcaseAction.SCNewsContentAction, object : ShowcaseUtils.IShowcaseListener {
            override fun detachedFromWindow() {
                taskRewardHelper?.show(this@NewsContentPagerActivity, lifecycle)
            }
        })

    }//onCreate

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(this, broadcastReceiver)
        // Copied to a local so the null check and the calls act on one reference; removing
        // observers and nulling the field stops later preload requests from reaching them.
        val localNotifyObservable = notifyObservable
        if (localNotifyObservable != null) {
            localNotifyObservable.deleteObservers()
            notifyObservable = null
        }
    }

    override fun onPause() {
        super.onPause()
        exitMoodListIfNeeded()
    }

    /**
     * Returning true makes the menu, including the font-size item, visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        addFontSizeOption(menu)
        return true
    }//onCreateOptionsMenu

    /**
     * The font-size item logs both a GA and a GA4 event before opening the font settings screen;
     * any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.et_action_font_size) {
            GATracker.easySend(this.getString(R.string.ga_menu_font_size))

            newsContentViewModel.ga4NewsPageHelper.logEventFontSize()

            val intent = Intent(this, FontSettingsActivity::class.java)
            startActivityWithoutException(logTag, intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns 0L when no article exists at the current position, e.g. when the list is empty.
     */
    override fun getCurrentNewsId(): Long {
        val current = adapter.getNewsBean(currentPosition)
        return if (current != null) current.id else 0L
    }//getCurrentNewsId


    /**
     * A match needs both id and type. The current position is checked first and kept if it
     * matches; otherwise a linear scan takes the first match. Example: focus id 42 found at index
     * 3 sets currentPosition to 3; if it is not found, the position becomes 0 and the one from the
     * extras is dropped.
     */
    private fun correctPositionByFocusId(focusNews: TrimmedNewsBean) {
        var pos = -1
        var current = adapter.getNewsBean(currentPosition)

        if (current != null && current.id == focusNews.id && current.type == focusNews.type)
            return //同一則

        val size = adapter.count
        for (i in 0 until size) {
            if (i == currentPosition)
                continue
            current = adapter.getNewsBean(i)
            if (current != null && current.id == focusNews.id && current.type == focusNews.type) {
                pos = i
                break
            }
        }
        if (pos == -1) {
            pos = 0
        }
        currentPosition = pos
    }

    /**
     * With showPageCount, title "News", position 2 and 5 items give "News(3/5)"; otherwise the
     * adapter's page title for that position is used.
     */
    private fun updateTitle(position: Int) {
        val titleText = if (showPageCount) title + "(" + (position + 1) + "/" + adapter.count + ")" else adapter.getPageTitle(position)
        setTitle(titleText)
    }

    /**
     * While a showcase view is attached, Back advances the showcase instead of closing the screen.
     */
    override fun onBackPressed() {
        val showcaseView = window.findViewById<View>(R.id.et_showcase_view) as? EtShowcaseView
        if (showcaseView != null) {
            showcaseView.showNextItem() // continue next showcase
            return
        }
        super.onBackPressed()
    }

    /**
     * The result is always RESULT_OK; the mood list extra is only added when non-empty, so the
     * caller must treat its absence as no changes.
     */
    override fun finish() {
        val intent = Intent()
        val moodCountStateList = newsContentViewModel.topNewsMoodCountRepo.allNewsMoodCountStateList
        if (!moodCountStateList.isEmpty()) {
            intent.putParcelableArrayListExtra("net.lantetix.ETstar.UpdateMoodCountList",
                    moodCountStateList.toArrayList())
        }
        setResult(Activity.RESULT_OK, intent)

        super.finish()
    }

    /**
     * Broadcasts carrying this activity's own hashCode under key_hash_code are ignored; a missing
     * key reads as 0. Either close-adult-mask action turns the mask off for this screen, and other
     * actions are ignored.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFinishing) {
                return
            }

            val hashCodeArgs = intent.getIntExtra("key_hash_code", 0)
            if (hashCodeArgs == this@NewsContentPagerActivity.hashCode()) {
                return
            }

            val action = intent.action
            when (action) {
                "event_id_close_adult_mask", "event_id_close_adult_mask_temporarily" -> {
                    adultMaskEnabled = false
                }
            }//end when
        }
    }

    /**
     * A null bean does nothing. Otherwise the repository is fetched from Koin with this activity
     * as its parameter, the warning page view is disabled, and the subscription is added to
     * compositeDisposable.
     */
    private fun loadCoverage(coverageBean: CoverageBean?) {
        if (coverageBean == null) {
            return
        }

        val coverageRepo: ICoverageRepository = get { parametersOf(this) }
        warningPageView.isEnabled = false

        val newsId = coverageBean.id

        val disposable = coverageRepo.getCoverage("", newsId)
                .subscribe { coverageList ->
                    EtLog.cd("NewsContentPagerActivity", "[loadCoverage] $coverageList")
                }
        compositeDisposable.add(disposable)
    }//loadCoverage

    /**
     * The title is refreshed on every selection, but currentNews and currentPosition change only
     * when the selected page differs from the stored one.
     */
    private val mPagerChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(newPosition: Int) {
            updateTitle(newPosition)

            if (currentPosition != newPosition) {
                currentNews = adapter.getNewsBean(newPosition)
                currentPosition = newPosition
            }
        }
    }

    /**
     * Called by pages to request preloading; forwarded to observers with the page position.
     */
    override fun onNotifyPagePreload(position: Int) {
        notifyObservable?.preload(position)
    }

    /**
     * Each setter writes the key that onCreate reads and returns the builder for chaining; keys
     * left unset fall back to onCreate's defaults. The private constructor makes with() the only
     * entry point.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        fun setActionBackToCustomizedParentBundle(backBundle: Bundle): BundleBuilder {
            bundle.putBundle("key_action_back_to_customized_parent_bundle", backBundle)
            return this
        }

        fun setAdEnable(isAdEnable: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.AdEnable", isAdEnable)
            return this
        }

        fun setCoverage(coverageBean: CoverageBean): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.CoverageBean", coverageBean)
            return this
        }

        fun setFocusNews(newsBean: TrimmedNewsBean): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.FocusNews", newsBean)
            return this
        }

        fun setGa(gaScreen: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.GaScreenName", gaScreen)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable(
                    "net.lantetix.ETstar.Ga4Args", args)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt(KEY_LAUNCH_TYPE, launchType)
            return this
        }


        fun setListName(listName: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.ListName", listName)
            return this
        }

        fun setM1Title(title: String): BundleBuilder {
            bundle.putString("m1_title", title)
            return this
        }

        /**
         * M2的標題
         */
        fun setM2Title(title: String): BundleBuilder {
            bundle.putString("m2_title", title)
            return this
        }

        /**
         * If a focus news is also set and found in the list, its position replaces this one.
         */
        fun setPosition(position: Int): BundleBuilder {
            bundle.putInt("position", position)
            return this
        }

        fun setShowPageCount(showPageCount: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.ShowPageCount", showPageCount)
            return this
        }

        fun setSubMenuId(subMenuId: Long): BundleBuilder {
            bundle.putLong("net.lantetix.ETstar.SubMenuId", subMenuId)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString("title", title)
            return this
        }

        /**
         * Returns the builder's own Bundle, so setter calls after build still change it.
         */
        fun build(): Bundle {

            return bundle
        }

        companion object {
            /**
             * The list is copied into an ArrayList because putParcelableArrayList takes an
             * ArrayList.
             */
            fun with(newsItems: List<TrimmedNewsBean>): BundleBuilder {
                val bundle = Bundle(21)
                bundle.putParcelableArrayList(KEY_NEWS_ITEM_ARRAY, ArrayList(newsItems))
                return BundleBuilder(bundle)
            }
        }
    }

    companion object {
        /**
         * Shared by BundleBuilder.with and onCreate, so both sides use the same key for the
         * article list.
         */
        private val KEY_NEWS_ITEM_ARRAY = "key_news_item_array"

        internal const val KEY_LAUNCH_TYPE = "key_launch_type"
    }
}
