/*
 * Shows a pull-to-refresh list of coverage news and ad items that a fragment-scoped
 * CoverageViewModel loads, with a header view and a toolbar custom view wired through
 * CoverageHeaderLambda and CoverageFragmentObserver objects. An activity-scoped MetadataViewModel
 * supplies the launch type and menu titles, which choose the GA screen path and which GA4 entry
 * event is logged. Item clicks go back through the view model: news clicks get a
 * CoverageClickListener that opens the video player or NewsContentPagerActivity, and ad clicks
 * open ad content. onCreate must build the adapter before onViewCreated attaches it and starts the
 * first refresh, and onDestroy releases it.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import text.StringFormatter
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.TagBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.viewmodel.ICoverageViewModel
import net.lantetix.phone.app.view.viewmodel.IListViewModelInput
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CoverageHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.appbar.CoverageHeaderView
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import net.lantetix.phone.widget.recyclerview.adapter.NewsAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import text.TextJoiner

class CoverageFragment : PullRefreshFragmentBase() {

    /**
     * Builds the arguments bundle for a coverage screen; the constructor is private, so callers
     * start from with() and chain the optional setters, and setting a key twice keeps the last
     * value.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(bean: CoverageBean, chsType: Int): BundleBuilder {
                // The 3 is only the initial capacity; a Bundle grows, so all five optional setters
                // can still be applied.
                val bundle = Bundle(3)
                bundle.putParcelable("net.lantetix.ETstar.CoverageBean", bean)
                bundle.putInt("net.lantetix.ETstar.ChsType", chsType)
                return BundleBuilder(bundle)
            }
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setUrl(url: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.Url", url)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.Ga4Args", args)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        /**
         * Returns the same Bundle instance the setters wrote into, so a setter called after
         * build() still changes the returned bundle.
         */
        fun build(): Bundle {
            return bundle
        }
    }

    /**
     * Scoped to the hosting activity, so the launch type and titles are shared with it; param
     * passes this fragment to Koin.
     */
    private val metadataViewModel: IMetadataViewModel by activityViewModel<MetadataViewModel> { param }

    /**
     * Scoped to this fragment, unlike metadataViewModel.
     */
    private val coverageViewModel: ICoverageViewModel by viewModel<CoverageViewModel> { param }

    private val hitPvApiModel: IHitPvApiModel by inject { param }

    /**
     * Registered while the fragment is constructed; the empty callback means the result of any
     * launched activity is ignored.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Set in onCreate; if onCreate returned early because no activity was attached, any later use
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: NewsAdapter

    internal var toolbarLayout: IToolbarLayout? = null

    private var actionBar: IActionBar? = null

    /**
     * Assigned in onCreateView only when a context exists; onViewCreated reads it without a check.
     */
    internal lateinit var headerView: CoverageHeaderView

    // Launch types: 1 = push, 2 = news box, 3 = member deep link, others = menu
    val gaScreenName: String
        get() {
            // Push and realtime launches name the screen after m1Title; every other launch uses
            // the header title, which is null until coverageHeaderInfo has emitted, so the name
            // depends on when it is read.
            val linkType = metadataViewModel.launchType
            return when (linkType) {
                EtConst.LAUNCH_TYPE_PUSH, EtConst.LAUNCH_TYPE_REALTIME -> TextJoiner.join(metadataViewModel.m1Title, getString(R.string.ga_menu_type_o))
                else -> TextJoiner.join(coverageViewModel.coverageHeaderInfo.value?.title, getString(R.string.ga_menu_type_o))
            }
        }

    internal lateinit var ga4CoverageHelper: Ga4CoverageHelper

    override fun getMenuType(): String = "o"

    /**
     * Chooses the GA path by launch type: the deep-link path ignores the screen name, and the menu
     * path is m2Title, the type name for "a", then the screen name. Always returns true.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        val linkType = metadataViewModel.launchType
        val gaScreenName = gaScreenName
        val gaPath = when (linkType) {
            EtConst.LAUNCH_TYPE_PUSH -> GaUtils.buildPath(getString(R.string.ga_action_push), gaScreenName)
            EtConst.LAUNCH_TYPE_REALTIME -> GaUtils.buildPath(getString(R.string.ga_action_latest_news), gaScreenName)
            EtConst.LAUNCH_TYPE_DEEPLINK -> GaUtils.buildPath(getString(R.string.ga_screen_member_deep_link))
            else -> GaUtils.buildPath(metadataViewModel.m2Title, GaUtils.type2Name("a"), gaScreenName)
        }
        GATracker.setCurrentScreen(activity, gaPath)
        return true
    }

    /**
     * Each branch logs only through ifParamIsValid on the header title, so before the header loads
     * no GA4 event may be sent; true is returned either way.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        val linkType = metadataViewModel.launchType
        val coverageName = coverageViewModel.coverageHeaderInfo.value?.title
        when (linkType) {
            EtConst.LAUNCH_TYPE_PUSH -> coverageName.ifParamIsValid("coverageName") {
                ga4CoverageHelper.logByPushEntry(it)
            }
            EtConst.LAUNCH_TYPE_REALTIME -> coverageName.ifParamIsValid("coverageName") {
                ga4CoverageHelper.logByNewsBoxEntry(it)
            }
            EtConst.LAUNCH_TYPE_DEEPLINK -> coverageName.ifParamIsValid("coverageName") {
                ga4CoverageHelper.logByUniversalLinkEntry(it)
            }
            else -> {
                val m2Title = metadataViewModel.m2Title
                coverageName.ifParamIsValid("coverageName") {
                    ga4CoverageHelper.logByMenuEntry(m2Title, it)
                }
            }
        }
        return true
    }

    /**
     * Builds a new ParametersHolder on each read, handing this fragment to every Koin lookup that
     * uses it.
     */
    private val param: ParametersHolder
        get() = parametersOf(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity the helper, toolbar, action bar and adapter are all left
        // unset.
        val activity = activity ?: return
        ga4CoverageHelper = Ga4CoverageHelper(activity)
        // The host must implement both IToolbarLayout and IActivityListenerGetter, or these casts
        // throw ClassCastException.
        toolbarLayout = activity as IToolbarLayout
        actionBar = (activity as IActivityListenerGetter).iActionBar
        adapter = NewsAdapter(EtImageLoader.with(this), lifecycleScope).also {
            it.setOnItemViewClickListener { _, _, data ->
                val host = this@CoverageFragment.activity ?: return@setOnItemViewClickListener
                // Titles are read from metadataViewModel per click; item types other than
                // CoverageNewsBean and AdBean are ignored.
                when (data) {
                    is CoverageNewsBean -> coverageViewModel.onCoverageClick(
                        data, CoverageClickListener(host, metadataViewModel.m1Title, metadataViewModel.m2Title)
                    )
                    is AdBean -> coverageViewModel.onAdItemClick(data) { ad -> EtLauncher.showAdContent(host, ad) }
                }
            }
            // Hands the adapter the view model's read-id model.
            it.haveReadIdModel = coverageViewModel.haveReadIdModel
        }
        // Lets the view model follow this fragment's lifecycle; onDestroy removes it before
        // releasing the adapter.
        lifecycle.addObserver(coverageViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let { context ->
            headerView = CoverageHeaderView(context, lifecycle)
            // Gives the header the collapsing_image_container id.
            headerView.id = R.id.collapsing_image_container
        }
        return inflater.inflate(R.layout.fragment_refresh_list, container, false)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(coverageViewModel)
        adapter.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mode 0 is paired with the mode 2 lookup made in onViewCreated.
        toolbarLayout?.findCustomView(CoverageHeaderLambda(this, 0))
    }

    /**
     * Logs the same reload event as a pull refresh, then reloads.
     */
    override fun onErrorButtonClicked() {
        sendReloadListGa()
        refreshList()
    }

    /**
     * Pauses adapter playback before the fragment pauses; onResume resumes it after super.
     */
    override fun onPause() {
        adapter.pausePlayer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter.resumePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the context check, so the warning page is set up even when the rest of view
        // setup is skipped.
        initWarningPage(view)
        val context = context ?: return
        mainView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val edgeSpacing = resources.getDimension(R.dimen.list_edge_spacing)
        val verticalMargin = resources.getDimension(R.dimen.common_m3)
        val decoration = EtItemDecoration()
        // The first and third arguments take list_edge_spacing and the second and fourth take
        // common_m3.
        decoration.setEdgeSpacing(edgeSpacing, verticalMargin, edgeSpacing, verticalMargin)
        decoration.setItemSpacing(resources.getDimension(R.dimen.list_news_group_spacing))
        mainView.addItemDecoration(decoration)
        mainView.adapter = adapter
        headerView.onItemClickListener = CoverageHeaderLambda(this, 1)
        toolbarLayout?.findCustomView(CoverageHeaderLambda(this, 2))
        // Collapsing stays off until loadingState emits a value other than 1.
        toolbarBehavior.setCollapsingToolbarEnabled(false)
        with(coverageViewModel) {
            // The mode numbers pick what each observer does; loadingState gets two observers, and
            // the one registered first is notified first.
            coverageHeaderInfo.observe(viewLifecycleOwner, CoverageHeaderLambda(this@CoverageFragment, 3))
            list.observe(viewLifecycleOwner, CoverageFragmentObserver(this@CoverageFragment, 0))
            loadingState.observe(viewLifecycleOwner, CoverageFragmentObserver(this@CoverageFragment, 1))
            loadingState.observe(viewLifecycleOwner) {
                // The header may collapse only once a refresh has completed; see the matching
                // disable above.
                if (it != 1) toolbarBehavior.setCollapsingToolbarEnabled(true)
            }
        }
        // Starts the first load once every observer is attached.
        refreshList()
    }

    /**
     * Opens the tag's target, then sends GA and GA4 events; GA4 is skipped by ifParamIsValid when
     * no header title is loaded.
     */
    internal fun onTagClick(tagBean: TagBean) {
        val activity = activity ?: return
        val launcherBean = tagBean.toLauncher()
        launcherBean.isFullGaScreen = false
        // Only INSIDE features get a GA4 web-page argument, keyed the same way as
        // BundleBuilder.setGa4; all others pass a null bundle.
        val bundle = if (launcherBean.featureType == EtMainMenuSelector.FeatureType.INSIDE) {
            bundleOf("net.lantetix.ETstar.Ga4Args" to Ga4WebPage.CoverageTag(launcherBean.title))
        } else {
            null
        }
        EtMainMenuSelector.select(activity, bundle, launcherBean)
        val coverageTitle = coverageViewModel.coverageHeaderInfo.value?.title
        // The label is the joined coverage title and list string, a slash, then the tag title,
        // e.g. joined "X" + "/" + "Sports".
        val label = StringFormatter.concat(
            TextJoiner.join(coverageTitle, getString(R.string.ga_coverage_list)), "/", tagBean.title
        )
        GATracker.easySend(getString(R.string.ga_coverage_tag_keyword), label)
        coverageTitle.ifParamIsValid("coverageTitle") {
            ga4CoverageHelper.logByTagClick(it, tagBean.title)
        }
    }

    private fun sendReloadListGa() {
        // Always uses the menu-style path, whatever the launch type, unlike hitGaScreen.
        val path = "${metadataViewModel.m2Title}/${GaUtils.type2Name("a")}/$gaScreenName"
        GATracker.easySend(getString(R.string.ga_action_reload_list), path)
    }

    override fun refreshList() {
        coverageViewModel.refresh()
    }

    override fun sendGaEventPullRefresh() {
        sendReloadListGa()
    }

    override fun hitListPv() {
        hitPvApiModel.hitNewsList()
    }

    override fun hitListAdPv() {
        // Reports pageviews for the ads the view model currently holds in listAds.
        ThirdPartyAdTrackingUtils.hitListAdPv(activity, hitPvApiModel, coverageViewModel.listAds)
    }

    /**
     * Inner, so it reads this fragment's view models and gaScreenName; the titles are fixed when
     * the click creates it.
     */
    private inner class CoverageClickListener(private val activity: FragmentActivity, private val m1Title: String, private val m2Title: String) : ICoverageViewModel.ToNextPage {
        /**
         * Deep-link launches fall into the menu-style branch here, and each path ends with the
         * video type string.
         */
        override fun toVideoPage(videoBean: VideoBean) {
            val linkType = metadataViewModel.launchType
            val gaPath = when (linkType) {
                EtConst.LAUNCH_TYPE_PUSH -> GaUtils.buildPath(getString(R.string.ga_action_push), gaScreenName, getString(R.string.ga_video_type_video))
                EtConst.LAUNCH_TYPE_REALTIME -> GaUtils.buildPath(getString(R.string.ga_action_latest_news), gaScreenName, getString(R.string.ga_video_type_video))
                else -> GaUtils.buildPath(m1Title, m2Title, gaScreenName, getString(R.string.ga_video_type_video))
            }
            val coverageName = coverageViewModel.coverageHeaderInfo.value?.title
            // A null path becomes an empty string, and the coverage referrer is sent only when a
            // header title exists.
            EtLauncher.launchVideoPlayer(activity, 6, videoBean, gaPath ?: "", ga4VideoReferrer = coverageName?.let { Ga4VideoReferrer.Coverage(it) })
        }

        /**
         * Only push and realtime launches get a GA path; a GA4 page is attached only when a header
         * title exists.
         */
        override fun toNewsPage(coverageBean: CoverageBean, trimmedNewsBeans: List<TrimmedNewsBean>, itemPosition: Int) {
            val linkType = metadataViewModel.launchType
            val gaPath = when (linkType) {
                EtConst.LAUNCH_TYPE_PUSH -> GaUtils.buildPath(getString(R.string.ga_action_push), gaScreenName)
                EtConst.LAUNCH_TYPE_REALTIME -> GaUtils.buildPath(getString(R.string.ga_action_latest_news), gaScreenName)
                else -> null
            }
            val coverageName = coverageViewModel.coverageHeaderInfo.value?.title
            val ga4Coverage = coverageName?.let { Ga4NewsPage.CoverageList(it) }
            val i = Intent(activity, NewsContentPagerActivity::class.java)
            // The return bundle carries the coverage with its news list emptied, so the item list
            // is not copied into it.
            val backToCoverageBundle = CoverageActivity.BundleBuilder.with(coverageBean.copy(news = emptyList()))
                .setM1Title(m1Title)
                .setM2Title(m2Title)
                .apply { ga4Coverage?.let(this::setGa4) }
                .build().apply {
                    // Records CoverageActivity's class name under this key in the return bundle.
                    putString("key_action_back_to_customized_parent_class_name", CoverageActivity::class.java.name)
                }
            // The pager gets the trimmed items, the clicked position and the coverage title and
            // id.
            val builder = NewsContentPagerActivity.BundleBuilder.with(trimmedNewsBeans)
                .setM1Title(m1Title)
                .setM2Title(m2Title)
                .setTitle(coverageBean.title)
                .setSubMenuId(coverageBean.id)
                .setPosition(itemPosition)
                .setListName(gaScreenName)
                .setActionBackToCustomizedParentBundle(backToCoverageBundle)
            if (gaPath != null) builder.setGa(gaPath)
            if (ga4Coverage != null) builder.setGa4(ga4Coverage)
            i.putExtras(builder.build())
            // Launched through activityLauncher, so the pager's result is ignored.
            activityLauncher.launch(i)
        }

    }
}
