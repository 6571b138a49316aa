/*
 * Supplies the tarot channel's paged list. Each loaded item's adapterDataType is mapped to a
 * layout resource id, and that id is also the view type that onCreateViewHolder switches on to
 * build picker, result, ad, or large or small news holders. The click listener and the have-read
 * model reach holders only when the holders are created, and all ad holders share one
 * lastDurations map. Turning applyLargeFeed on or off rebinds every row, so news items move
 * between the large and small layouts.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.properties.Delegates
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.viewholder.DummyNewsHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TarotChooseViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TarotResultViewHolder

/**
 * 塔羅占卜頻道用的 [RecyclerView.Adapter]
 */
class TarotChannelAdapter(
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {

    companion object {
        const val VIEW_TYPE_PICKER = 1001
        const val VIEW_TYPE_CARD = 1002
        const val VIEW_TYPE_DATA_SOURCE = 1003
        const val VIEW_TYPE_FORTUNE_TELL_AGAIN = 1004
        const val VIEW_TYPE_FORTUNE_TELL_OTHER = 1005
    }

    /**
     * Set this before rows are first created, because existing holders keep the value they were
     * given in onCreateViewHolder.
     */
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null
    /**
     * Passed only to the large and small news holders, not to the ad or tarot holders.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * Rebinds the whole range only when the value really changes, since getItemViewType reads this
     * flag for news items; setting the same value again does nothing.
     */
    var applyLargeFeed by Delegates.observable(false) { _, old, new ->
        if (old != new) notifyItemRangeChanged(0, itemCount)
    }
    /**
     * The same instance is handed to every ListAdViewHolder this adapter creates, so all ad
     * holders work on one shared map.
     */
    var lastDurations = SparseArray<ListAdViewHolder.AdDuration>()

    override fun getItemViewType(position: Int): Int {
        // An item that is not loaded yet gives -2. Both -2 and the -1 for unknown types reach the
        // else branch of onCreateViewHolder, which makes an empty DummyNewsHolder.
        val data = getLoadedItem(position) ?: return -2
        val adapterDataType = data.adapterDataType
        // Order matters: the type-20 check with applyLargeFeed must come before the plain type-20
        // check. For example, type 20 gives list_item_news_large while applyLargeFeed is true and
        // list_item_news_small when it is false; type 151 always gives the tarot choose layout.
        return when {
            adapterDataType == 151 -> {
                R.layout.list_item_tarot_choose
            }
            adapterDataType == 152 -> {
                R.layout.list_item_tarot_result
            }
            adapterDataType == 20 && applyLargeFeed -> {
                R.layout.list_item_news_large
            }
            adapterDataType == 0 -> {
                R.layout.news_item_et_ad
            }
            adapterDataType == 20 -> {
                R.layout.list_item_news_small
            }
            else -> {
                -1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        val ls = lifecycleCoroutineScope
        val ml = imageLoader
        val holder = when (viewType) {
            R.layout.list_item_news_large -> {
                NewsLargeViewHolder.create(parent, ml, ls).apply {
                    itemViewClickListener = this@TarotChannelAdapter.itemViewClickListener
                    haveReadIdModel = this@TarotChannelAdapter.haveReadIdModel
                }
            }
            R.layout.list_item_news_small -> {
                NewsSmallViewHolder.create(parent, ml, ls).apply {
                    itemViewClickListener = this@TarotChannelAdapter.itemViewClickListener
                    haveReadIdModel = this@TarotChannelAdapter.haveReadIdModel
                }
            }
            R.layout.news_item_et_ad -> {
                // The ad holder gets the shared lastDurations map instead of the image loader and
                // coroutine scope.
                ListAdViewHolder.create(parent, lastDurations).apply {
                    itemViewClickListener = this@TarotChannelAdapter.itemViewClickListener
                }
            }
            R.layout.list_item_tarot_choose -> {
                TarotChooseViewHolder.create(parent).apply {
                    itemViewClickListener = this@TarotChannelAdapter.itemViewClickListener
                }
            }
            R.layout.list_item_tarot_result -> {
                TarotResultViewHolder.create(parent, ml).apply {
                    itemViewClickListener = this@TarotChannelAdapter.itemViewClickListener
                }
            }
            else -> {
                // Fallback for view types -1 and -2: a bare View with no content, so unloaded or
                // unknown items take up no layout.
                DummyNewsHolder(View(parent.context))
            }
        }
        return holder
    }
}
