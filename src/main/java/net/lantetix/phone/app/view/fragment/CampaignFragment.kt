/*
 * Shows campaigns as a vertical list inside a pull-refresh base fragment, fed by a view model
 * shared with the activity. onViewCreated builds the RecyclerView with spacing and an adapter.
 * Once the activity is created, each change to campaignList resubmits campaignPageList to that
 * adapter. A tap resolves to a campaign id, which is looked up in campaignList, tracked and passed
 * to enterSecondaryPage. The deep-link arguments set by newInstance decide, once, whether
 * requestCoverAd skips the base cover ad.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CampaignHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICampaignClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 活動的列表fragment
 *
 */
class CampaignFragment : PullRefreshFragmentBase() {

    private lateinit var recyclerView: RecyclerView
    private var adapter: CampaignListAdapter? = null

    /**
     * Scoped to the activity, so fragments in the same activity share one instance and its lists.
     */
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    /**
     * Built on the first campaign tap, not when the fragment is created.
     */
    private val ga4Helper by lazy { Ga4CampaignHelper() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This observer is registered after onViewCreated has run, so the adapter normally exists
        // by the first change; the null-safe call covers any other order.
        mainPageViewModel.campaignList.observe(viewLifecycleOwner) {
            handleCampaignChanged()
        }
    }

    internal fun handleCampaignChanged() {
        // The observed value itself is ignored; the adapter receives campaignPageList, a separate
        // property of the view model.
        adapter?.submitList(mainPageViewModel.campaignPageList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The list is built in code; giving it R.id.list lets onViewCreated find it with
        // findViewById.
        return RecyclerView(inflater.context).apply {
            id = R.id.list
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(R.id.list).apply {
            this.setBackgroundResource(R.color.common_wh)
            this.layoutManager = LinearLayoutManager(
                view.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // 加上item間距
            this.addItemDecoration(EtItemDecoration().apply {
                // One dimension serves both as the gap between items and as two of the four edge
                // values; the other two edges are zero.
                val decoration = view.context.resources.getDimension(R.dimen.common_m4)
                this.setItemSpacing(decoration)
                this.setEdgeSpacing(0f, decoration, 0f, decoration)
            })
        }

        adapter = CampaignListAdapter(this, EtImageLoader.with(this)).apply {
            recyclerView.adapter = this
        }
    }

    override fun requestCoverAd() {
        // With newInstance(true, "x"), the first call skips the base ad and removes both keys, so
        // a later call falls through to super. With newInstance(true, "unknown") or a false flag,
        // super runs and the keys stay.
        val isFromDeepLink: Boolean =
            arguments?.getBoolean("net.lantetix.ETstar.IsFromDeepLink") ?: false
        val campaignType: String? = arguments?.getString("net.lantetix.ETstar.CampaignType")
        if (isFromDeepLink && campaignType != "unknown") {
            arguments?.remove("net.lantetix.ETstar.IsFromDeepLink")
            arguments?.remove("net.lantetix.ETstar.CampaignType")
        } else {
            super.requestCoverAd()
        }
    }

    internal val cellClickListener = object : ICampaignClickListener {
        override fun onCampaignClick(view: View, campaignId: Long) {
            // Taps that arrive while the fragment is detached are dropped.
            if (activity == null) return

            // An id not found in campaignList does nothing: there is no tracking and no
            // navigation.
            val bean = mainPageViewModel.campaignList.value?.find {
                it.id == campaignId
            }

            bean?.let {
                GATracker.easySend(getString(R.string.ga_campaign), it.title)
                ga4Helper.logEventActChannel(it.title)
                mainPageViewModel.enterSecondaryPage(it)
            }
        }
    }

    /**
     * The position is the card's row in the list (after the grid page); a row that holds no
     * campaign is a no-op.
     */
    internal val listItemClickListener = RecyclerAdapterBase.OnItemClickListener { view, position ->
        val bean = adapter?.getItem(position) as? MenuCampaignBean ?: return@OnItemClickListener
        // Row taps reuse the campaign-tap path, so both share the same lookup, tracking and
        // navigation.
        cellClickListener.onCampaignClick(view, bean.id)
    }

    /**
     * Empty: a refresh request from the base does no reload work here.
     */
    override fun refreshList() {}

    companion object {
        /**
         * These keys must match the ones read and removed in requestCoverAd.
         */
        fun newInstance(isFromDeepLink: Boolean, campaignType: String): CampaignFragment {
            return CampaignFragment().apply {
                arguments = bundleOf(
                    "net.lantetix.ETstar.IsFromDeepLink" to isFromDeepLink,
                    "net.lantetix.ETstar.CampaignType" to campaignType
                )
            }
        }
    }
}
