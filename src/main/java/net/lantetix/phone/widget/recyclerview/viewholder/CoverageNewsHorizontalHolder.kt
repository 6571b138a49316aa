/*
 * Binds one news cell in the horizontal coverage list: a title, a date, and a thumbnail with adult
 * and video markers. The read or unread look is carried by titleText's selected state and is
 * refreshed three ways: from the bean on a full bind, from a PLInvalidHaveRead payload on a
 * partial bind, and through java.util.Observer callbacks from haveReadIdModel. The holder
 * subscribes on bind and unsubscribes on unbind. bean holds the bound item and is null while the
 * holder is unbound, which makes clicks, updates and payload binds do nothing. haveReadIdModel has
 * to be assigned before onBindData for the observer and payload paths to take effect.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import java.util.Observable
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class CoverageNewsHorizontalHolder(
    itemView: View, private val imageLoader: EtImageLoader
) : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView) {
    companion object {
        val LAYOUT_ID = R.layout.list_item_coverage_news_horizontal
    }

    private val dateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")
    private val indicatorImage = itemView.findViewById<IndicatorImage>(R.id.indicator_img)
    private val titleText = itemView.findViewById<FontScaleTextView>(R.id.title)
    private val dateTimeText = itemView.findViewById<TextView>(R.id.date_time)
    /**
     * This is set from outside. While it is null, the read state comes only from the bean's own
     * flag at bind time.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    private var bean: CoverageNewsBean? = null

    init {
        indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT)
    }

    /**
     * Clicks report the bound CoverageNewsBean, not the AdapterData wrapper.
     */
    override fun onClick(view: View) {
        bean?.let {
            onItemViewClickListener?.onClick(view, itemViewType, it)
        }
    }

    override fun onUnbindData() {
        super.onUnbindData()
        // Removing the observer stops the model from calling back into a holder that is about to
        // be reused for another item.
        haveReadIdModel?.deleteObserver(this)
        indicatorImage.resetAllState()
        imageLoader.clear(indicatorImage)
        bean = null
    }

    // BEGIN: implement Observer
    override fun update(observable: Observable, o: Any?) {
        // Notifications from any other Observable are ignored.
        if (observable !is IHaveReadIdModel) return
        bean?.let {
            // The model writes its read state onto the bean, and isHaveRead is then read back from
            // it.
            observable.bindHaveRead(it)
            val haveRead = it.isHaveRead
            // The title is changed and redrawn only when the state differs, so repeated
            // notifications with no change cost nothing.
            if (titleText.isSelected != haveRead) {
                titleText.isSelected = haveRead
                titleText.invalidate()
            }
        }
    }
    // END: implement Observer

    override fun onBindData(data: AdapterData, payloads: MutableList<Any>) {
        // The payload path works on the bean from the last full bind and ignores data. If the
        // holder is unbound, it returns without touching the views.
        val bean = this.bean ?: return
        payloads.forEach {
            // Only PLInvalidHaveRead payloads are handled; any other payload is skipped.
            if (it is PLInvalidHaveRead) {
                haveReadIdModel?.bindHaveRead(bean)
                val haveRead = bean.isHaveRead
                if (titleText.isSelected != haveRead) {
                    titleText.isSelected = haveRead
                    titleText.invalidate()
                }
            }
        }
    }

    override fun onBindData(adapterData: AdapterData) {
        val bean = adapterData.bean as CoverageNewsBean
        this.bean = bean

        val haveRead = bean.isHaveRead
        // The update and payload paths compare against this selected state to decide whether to
        // redraw.
        titleText.isSelected = haveRead
        titleText.text = bean.title

        val date = bean.date
        // A date of 0 means there is none. INVISIBLE keeps the text's space, so cells with and
        // without a date keep the same layout.
        if (0L == date) {
            dateTimeText.visibility = View.INVISIBLE
        } else {
            dateTimeText.text = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(bean.date)
            dateTimeText.visibility = View.VISIBLE
        }

        indicatorImage.isDefaultBkgEnabled = true
        indicatorImage.isAdult = bean.isAdult
        // When dataType is 1, the bean's own video flag is used. When it is 2, the item is always
        // marked as video. Any other value leaves isVideo untouched by this bind.
        when (bean.dataType) {
            1 -> indicatorImage.isVideo = bean.isVideo
            2 -> indicatorImage.isVideo = true
        }
        // All flags are set first, so one invalidateIfNeeded call covers every change.
        indicatorImage.invalidateIfNeeded()
        imageLoader.loadUrl(indicatorImage, bean.image, false)

        // Subscribing comes last, after bean is assigned, so any update call already finds the
        // item bound.
        haveReadIdModel?.addObserver(this)
    }
}
