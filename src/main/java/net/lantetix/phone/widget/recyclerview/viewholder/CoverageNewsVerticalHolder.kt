/*
 * Binds one news cell in the vertical coverage list. It shows the same title, date, thumbnail and
 * read state as the horizontal cell, plus a row of mood icons. The mood icons are fetched by a
 * coroutine started on the given LifecycleCoroutineScope. That job is kept in moodJob and
 * cancelled on unbind together with the image and observer cleanup. Read state follows
 * haveReadIdModel through java.util.Observer callbacks between bind and unbind. There is no
 * payload bind here, so a read-state change reaches an already bound cell only through update.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.Observable
import kotlinx.coroutines.Job
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.MoodView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class CoverageNewsVerticalHolder(
    itemView: View,
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView) {
    companion object {
        val LAYOUT_ID = R.layout.list_item_coverage_news_vertical
    }

    private val dateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")
    private val indicatorImage = itemView.findViewById<IndicatorImage>(R.id.indicator_img)
    private val titleText = itemView.findViewById<FontScaleTextView>(R.id.title)
    private val dateTimeText = itemView.findViewById<TextView>(R.id.date_time)
    private val moodView = itemView.findViewById<MoodView>(R.id.mood_view)
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * The current job is passed back to the helper on the next bind, and the job it returns
     * replaces it.
     */
    private var moodJob: Job? = null
    private var bean: CoverageNewsBean? = null

    init {
        indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT)
    }

    override fun onClick(view: View) {
        val bean = this.bean
        if (bean == null) {
            NotExistCallback()
        } else {
            onItemViewClickListener?.onClick(view, itemViewType, bean)
            EmptyExistCallback()
        }
    }

    override fun onUnbindData() {
        super.onUnbindData()
        // With bean cleared, clicks no longer reach the listener and update calls do nothing until
        // the next bind.
        bean = null
        indicatorImage.resetAllState()
        imageLoader.clear(indicatorImage)
        // The job was started with this moodView, so cancelling it stops the previous item's icons
        // from landing in the reused view.
        moodJob?.cancel()
        moodView.reset()
        haveReadIdModel?.deleteObserver(this)
    }

    // BEGIN: implement Observer
    override fun update(observable: Observable, o: Any?) {
        // Notifications from any other Observable are ignored.
        if (observable !is IHaveReadIdModel) return
        bean?.let {
            // The model writes its read state onto the bean, and the title is redrawn only if the
            // selected state changes.
            observable.bindHaveRead(it)
            val haveRead = it.isHaveRead
            if (titleText.isSelected != haveRead) {
                titleText.isSelected = haveRead
                titleText.invalidate()
            }
        }
    }
    // END: implement Observer

    override fun onBindData(adapterData: AdapterData) {
        val bean = adapterData.bean as CoverageNewsBean
        this.bean = bean

        val haveRead = bean.isHaveRead
        titleText.isSelected = haveRead
        titleText.text = bean.title

        val date = bean.date
        // A date of 0 means there is none. INVISIBLE keeps the row's height the same as in dated
        // cells.
        if (0L == date) {
            dateTimeText.visibility = View.INVISIBLE
        } else {
            dateTimeText.text = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(bean.date)
            dateTimeText.visibility = View.VISIBLE
        }

        indicatorImage.isDefaultBkgEnabled = true
        indicatorImage.isAdult = bean.isAdult
        // When dataType is 1, the bean's video flag is used. When it is 2, the item is always
        // marked as video. Other values leave isVideo untouched by this bind.
        when (bean.dataType) {
            1 -> indicatorImage.isVideo = bean.isVideo
            2 -> indicatorImage.isVideo = true
        }
        indicatorImage.invalidateIfNeeded()
        val moodList = bean.reactionList
        imageLoader.loadUrl(indicatorImage, bean.image, false, false)

        // When the mood feature is off, the mood row is hidden with GONE and takes no space. When
        // it is on, it is handed to the helper.
        val isEnable = MoodIconHelper.isFuntionEnabled()
        if (isEnable) {
            // The previous job, the view, the reactions and the lifecycle scope go to the helper,
            // so the request is tied to that scope's lifecycle.
            moodJob = MoodIconHelper.requestMoodBitmapListAndCount(moodJob, moodView, moodList, lifecycleCoroutineScope)
        } else {
            moodView.visibility = View.GONE
        }

        // Subscribing is the last step, after bean is set, so update calls see this item.
        haveReadIdModel?.addObserver(this)
    }
}
