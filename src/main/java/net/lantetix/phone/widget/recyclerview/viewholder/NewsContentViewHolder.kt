/*
 * Wraps a NewsContentView built in code as one list item. onPreBind passes the current
 * webContentListener to the view and keeps the NewsItemBean when the data type is 20. onBind
 * registers the view with webPageObservable and hands it the item, its adapter position and
 * extraInfoBean. onUnbind undoes each of these steps.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.widget.NewsContentView
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.interfaces.IWebContentListener

@StabilityInferred(parameters = 0)
class NewsContentViewHolder(itemView: NewsContentView) :
    EtRecyclerViewHolder(itemView) {

    private val contentView: NewsContentView = itemView

    /**
     * Set this before binding. onBind adds the content view to it as an observer, and onUnbind
     * removes it.
     */
    var webPageObservable: WebContentViewBase.WebPageObservable? = null

    /**
     * Copied into the view during onPreBind, so a listener set after that takes effect only on the
     * next bind.
     */
    var webContentListener: IWebContentListener? = null

    var extraInfoBean: WebContentExtraInfoBean? = null

    private var newsItem: NewsItemBean? = null

    /**
     * If no type-20 item was kept, the view is still registered with the observable but gets no
     * data.
     */
    override fun onBind() {
        webPageObservable?.addObserver(contentView)

        newsItem?.let {
            contentView.setData(bindingAdapterPosition, it, extraInfoBean)
        }
    }

    /**
     * Called separately from onBind. Either neighbour may be null.
     */
    fun onBindAdjacentNews(
        previousNews: NewsContentView.AdjacentNews?,
        nextNews: NewsContentView.AdjacentNews?
    ) {
        contentView.setPreviousNews(previousNews)
        contentView.setNextNews(nextNews)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        contentView.setWebContentListener(webContentListener)
        if (data != null && data.adapterDataType == 20) {
            newsItem = data.bean as NewsItemBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Matches the addObserver call in onBind, so a recycled view no longer receives page
        // updates.
        webPageObservable?.deleteObserver(contentView)

        contentView.clearData()
        contentView.setWebContentListener(null)
        newsItem = null
    }

    companion object {
        fun create(activity: AppCompatActivity): NewsContentViewHolder {
            val contentView = NewsContentView(activity)
            return NewsContentViewHolder(contentView)
        }
    }
}
