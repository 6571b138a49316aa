/*
 * Shows one tarot channel as a paged list inside the widget channel screen, configured by
 * arguments that BundleBuilder writes and onCreate reads back. The view model delivers pages
 * through onListChanged into TarotChannelAdapter, and taps come back through itemClickListener,
 * which routes by bean type to news, ads, the question picker, a web page or the view model's load
 * calls. A picked question returns through onActivityResult to the view model as picker text. GA
 * and GA4 screen hits are always allowed, while the list page view is gated by pvHitState, which
 * onHitPvCompleted marks.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.SimpleItemBean
import net.lantetix.phone.app.model.data.bean.TarotChooseCardBean
import net.lantetix.phone.app.model.data.bean.TarotResultCardBean
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.app.view.activity.SimpleListActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.WidgetChannelActivity
import net.lantetix.phone.app.view.viewmodel.ITarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4TarotChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.PvHitState
import net.lantetix.phone.widget.recyclerview.adapter.TarotChannelAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class TarotChannelFragment : WidgetChannelFragmentBase() {

    /**
     * Writes the arguments that onCreate reads, so the keys here must match the keys there. with()
     * seeds the tarot type and extra config, and each setter writes into that same bundle and
     * returns this.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        fun setAdEnable(adEnable: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.AdEnable", adEnable)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun build(): Bundle {
            return bundle
        }

        companion object {
            fun with(tarotType: TarotType, extraDataConfigBean: ExtraDataConfigBean): BundleBuilder {
                // The initial capacity of 4 matches the four keys this builder can write.
                val bundle = Bundle(4).apply {
                    putParcelable("net.lantetix.ETstar.TarotType", tarotType)
                    putParcelable("net.lantetix.ETstar.ExtraDataConfig", extraDataConfigBean)
                }
                return BundleBuilder(bundle)
            }
        }
    }

    /**
     * Stays null until createWidgetChannelViewModel runs, and every use goes through ?., so clicks
     * or results that arrive earlier do nothing.
     */
    override var widgetChannelViewModel: ITarotChannelViewModel? = null
    private lateinit var adapter: TarotChannelAdapter
    private lateinit var tarotType: TarotType
    private var launchType = 0
    private lateinit var ga4Helper: Ga4TarotChannelHelper

    /**
     * Stays true when the argument is absent and is handed to every news click.
     */
    private var adEnable = true // 從參數來的廣告 flag

    /**
     * A news item opens the news pager over the tarot channel's list (chs type 6), a list ad its
     * content.
     */
    private val itemClickListener = RecyclerAdapterBase.OnItemViewClickListener { _, position, data ->
        when (data) {
            is NewsItemBean -> onNewsClicked(data, 6, -2L, adEnable)
            is AdBean -> activity?.let { EtLauncher.showAdContent(it, data) }
            // the question picker (1001) or a card (1002) of the choose card
            is TarotChooseCardBean -> if (position == 1001) pickQuestion() else widgetChannelViewModel?.loadTarotResult()
            is TarotResultCardBean -> when (position) {
                // 1003 opens the result entry's link in WebViewActivity, and 1004 loads the choose
                // card again.
                1003 -> startActivity(Intent(requireContext(), WebViewActivity::class.java)
                    .putExtras(WebViewActivity.BundleBuilder.with(data.tarotEntryBean.linkUrl).build()))
                1004 -> widgetChannelViewModel?.loadTarotChoose()
                // other topics: back to the cards, where the topic is chosen
                else -> activity?.onBackPressed()
            }
        }
    }

    /** The questions of the current topic; the picked one comes back in onActivityResult (4121). */
    private fun pickQuestion() {
        // A null question list becomes empty, so the picker still opens, with no rows.
        val questions = widgetChannelViewModel?.questionList.orEmpty().map { SimpleItemBean(it) }
        val args = SimpleListActivity.EntryArgs(getString(R.string.ga_tarot), questions, true)
        // This request code must equal the one onActivityResult checks, or the pick is dropped.
        startActivityForResult(SimpleListActivity.newIntent(requireContext(), args), EtConst.REQUEST_CODE_SIMPLE_LIST)
    }
    private val pvHitState = PvHitState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments ?: Bundle.EMPTY).also { bundle ->

            tarotType = bundle.getParcelable("net.lantetix.ETstar.TarotType") ?: TarotType.Unselected
            adEnable = bundle.getBoolean("net.lantetix.ETstar.AdEnable", adEnable)
            launchType = bundle.getInt("key_launch_type", launchType)
        }

        // adapter is lateinit and built only here, so getAdapter, clearVideoDurations,
        // onListChanged and applyLargeFeed must not run before onCreate.
        adapter = TarotChannelAdapter(EtImageLoader.with(this), lifecycleScope)
            .apply {
                this.haveReadIdModel = this@TarotChannelFragment.haveReadIdModel
                this.itemViewClickListener = itemClickListener
            }

        ga4Helper = Ga4TarotChannelHelper(requireActivity())

        // Both screen hits go out at creation, and canHit always returns true for these two
        // targets.
        hitPV(HitTarget.GaScreen)
        hitPV(HitTarget.Ga4Screen)
    }

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun clearVideoDurations() {
        adapter.lastDurations.clear()
    }

    override fun createWidgetChannelViewModel() {
        // The whole argument bundle, or an empty one, becomes the Koin parameter of
        // TarotChannelViewModel.
        val bundle = arguments.getOrEmpty()
        widgetChannelViewModel = getViewModel<TarotChannelViewModel> { parametersOf(bundle) }
    }

    override fun onHitPvCompleted(hitTarget: HitTarget) {
        Log.d(logTag, "[onHitPvCompleted] hit target $hitTarget")
        // Only the list target marks pvHitState, so later ExcludeGaAndGa4 requests are refused by
        // canHit while the screen targets stay open.
        if (hitTarget == HitTarget.ExcludeGaAndGa4) {
            pvHitState.hitPv()
        }
    }

    override fun onListChanged(list: PagedList<IAdapterData>?) {
        // Every page update asks for the list page view, but after the first completed hit canHit
        // turns these requests down.
        adapter.submitList(list)
        hitPV(HitTarget.ExcludeGaAndGa4)
    }

    override fun applyLargeFeed(isLarge: Boolean) {
        adapter.applyLargeFeed = isLarge
    }

    override fun getCustomizedParentBundle(): Bundle {
        // Reopens WidgetChannelActivity for the same tarot type, and adds its class name under the
        // back-to-parent key.
        return WidgetChannelActivity.BundleBuilder.withTarot(tarotType)
            .build().apply {
                putString(
                    "key_action_back_to_customized_parent_class_name",
                    WidgetChannelActivity::class.java.name
                )
            }
    }

    override fun canHit(hitTarget: HitTarget): Boolean = when (hitTarget) {
        HitTarget.Ga4Screen, HitTarget.GaScreen -> true
        // Both conditions must hold, so the base class can still veto the hit before pvHitState is
        // marked, and any other target never counts.
        HitTarget.ExcludeGaAndGa4 -> !pvHitState.isPvHitted() && super.canHit(hitTarget)
        else -> false
    }

    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" -> {
                // Coming back to the foreground asks for the list page view again, still subject
                // to canHit's pvHitState check.
                hitPV(HitTarget.ExcludeGaAndGa4)
            }
            else -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and results without data are ignored, and only the
        // selected item's text reaches the view model.
        if (requestCode == EtConst.REQUEST_CODE_SIMPLE_LIST && resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableExtra<SimpleItemBean>("net.lantetix.ETstar.SimpleItemBeanSelected")?.also {
                widgetChannelViewModel?.updatePickerText(it.text)
            }
        }
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // For example, Love gives ga_widget/ga_tarot/ga_tarot_all_types/ga_large_card, and
        // Unselected swaps in ga_today_fortune. The when has no else, so any new TarotType needs a
        // branch here before this compiles.
        val tarotScreenPath = getString(R.string.ga_widget) + "/" +
                getString(R.string.ga_tarot) + "/" +
                when (tarotType) {
                    TarotType.Relationship, TarotType.Career, TarotType.Love ->
                        getString(R.string.ga_tarot_all_types) + "/" +
                                getString(R.string.ga_large_card)

                    TarotType.Unselected -> getString(R.string.ga_today_fortune) + "/" +
                            getString(R.string.ga_large_card)
                }

        GATracker.setCurrentScreen(
            activity,
            tarotScreenPath
        )

        // Returning true reports that the GA screen was sent.
        return true
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        // The GA4 big-card screen event carries the current tarot type, and it reports success
        // unconditionally.
        ga4Helper.logScreenBigCard(tarotType)
        return true
    }

    override fun getWidgetListName(): String = getString(R.string.ga_tarot)

    /**
     * Tags GA4 news-page events from this list as the tarot widget.
     */
    override fun getGa4Widget(): Ga4NewsPage = Ga4NewsPage.WidgetTarot

}
