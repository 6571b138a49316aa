/*
 * Binds bookmark items to rows that show a title, a formatted date and a thumbnail, adding a
 * checkbox and a dimmed card for selected items in edit mode. Every row uses the single view type
 * held in itemViewType, and onCreateViewHolder picks the video or the news layout from it. In edit
 * mode, a row click flips the checkbox, whose CheckChangeListener gets this adapter, the item and
 * the holder. Outside edit mode, clicks go to itemClickListener. onUnbindData clears listeners and
 * text so that recycled holders don't keep an earlier item's state.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.cardview.widget.CardView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.CheckChangeListener
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage

class BookmarkItemAdapter @UiThread constructor(imageLoader: EtImageLoader) :
    BaseBookmarkAdapter<IMemberXBookmarkItem, RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem>>(imageLoader) {

    private val dateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")
    /**
     * Opacity of a selected card in edit mode: 0.7 leaves it 70% opaque.
     */
    internal val selectedAlpha = 0.7f

    inner class BookmarkViewHolder @UiThread constructor(itemView: View?) :
        RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem>(itemView), FontScaleTextView.IFontSizeChangeListener {
        /**
         * All views are nullable because itemView may be null and findViewById returns null for an
         * absent id, so every use below is null-safe.
         */
        internal val newsCard: CardView? = itemView?.findViewById(R.id.news_item)
        private val indicatorImage: IndicatorImage? = itemView?.findViewById(R.id.indicator_img)
        private val titleText: FontScaleTextView? = itemView?.findViewById(R.id.title)
        private val dateText: TextView? = itemView?.findViewById(R.id.date_time)
        private val editContainer: ViewGroup? = itemView?.findViewById(R.id.edit_container)
        private val checkbox: CheckBox? = itemView?.findViewById(R.id.checkbox)

        @UiThread
        override fun onClick(pViewClicked: View) {
            if (isEditMode) {
                // Toggling the checkbox fires the CheckChangeListener attached in onBindData, so
                // selection changes go through it, not through this click.
                checkbox?.let { it.isChecked = !it.isChecked }
            } else {
                // bindingAdapterPosition is NO_POSITION (-1) while the holder is being removed,
                // and it is passed on unchecked.
                itemClickListener?.onClick(pViewClicked, bindingAdapterPosition)
            }
        }

        override fun onFontSizeChanged() {
            val itemPosition = bindingAdapterPosition
            // If getItem yields null for this position, the thumbnail is left as it is.
            val bookmarkItem = getItem(itemPosition) ?: return
            indicatorImage?.let {
                // When the title's font size changes, the thumbnail is cleared and then requested
                // again.
                clearImage(it)
                loadUrl(it, bookmarkItem.img, false)
            }
        }

        init {
            // Runs after the view property initializers above, so the found views are already set.
            newsCard?.useCompatPadding = true
            indicatorImage?.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT)
        }

        override fun onUnbindData() {
            super.onUnbindData()
            // The listener is detached first so that later isChecked changes during rebinding
            // can't alter the selection.
            checkbox?.setOnCheckedChangeListener(null)
            titleText?.let {
                it.text = null
                it.fontSizeChangeListener = null
            }
            dateText?.text = null
            indicatorImage?.resetAllState()
        }

        @UiThread
        override fun onBindData(pBookmarkItem: IMemberXBookmarkItem) {
            if (isEditMode) {
                editContainer?.visibility = View.VISIBLE
                // Selection is checked by equals against the shared list in the base adapter.
                val isSelected = selectedItems.contains(pBookmarkItem)
                checkbox?.isChecked = isSelected
                if (isSelected) {
                    newsCard?.alpha = selectedAlpha
                } else {
                    newsCard?.alpha = 1f
                }
                // A fresh listener is made on each bind, tied to this row's current item.
                val checkChangeListener = CheckChangeListener(1, this@BookmarkItemAdapter, pBookmarkItem, this)
                checkbox?.setOnCheckedChangeListener(checkChangeListener)
            } else {
                editContainer?.visibility = View.GONE
                // Detaching keeps a checkbox change outside edit mode from touching the selection.
                checkbox?.setOnCheckedChangeListener(null)
                newsCard?.alpha = 1f
            }

            titleText?.let {
                it.text = pBookmarkItem.title
                it.fontSizeChangeListener = this
            }

            val dateStr = pBookmarkItem.date
            val dateTime = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(dateStr)
            dateText?.text = dateTime

            indicatorImage?.let {
                it.isDefaultBkgEnabled = true
                it.isAdult = pBookmarkItem.isAdult
                it.invalidateIfNeeded()
                // Only MemberXBookmarkNewsBean carries a video flag; any other item is shown as
                // not a video.
                it.isVideo = (pBookmarkItem as? MemberXBookmarkNewsBean)?.isVideo ?: false
                loadUrl(it, pBookmarkItem.img, false)
            }
        }
    }

    @UiThread
    override fun onCreateViewHolder(pParent: ViewGroup, pViewType: Int): RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem> {
        // View types are compared by enum ordinal, so only ITEM_TYPE_SMALL_VIDEO gets the video
        // layout.
        return if (pViewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO.ordinal) {
            BookmarkViewHolder(
                LayoutInflater.from(pParent.context).inflate(R.layout.list_item_video_bookmark, pParent, false)
            )
        } else {
            BookmarkViewHolder(
                LayoutInflater.from(pParent.context).inflate(R.layout.list_item_news_bookmark, pParent, false)
            )
        }
    }

    @UiThread
    override fun getItemViewType(pPosition: Int): Int {
        // pPosition is ignored, so all rows share one type and one layout at a time.
        return itemViewType
    }

    /**
     * Current item view type that adapter is created as.
     *
     * Default is [RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_IMAGE].
     *
     * [RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO] selects the video layout,
     * any other value the news layout.
     *
     * @see onCreateViewHolder
     */
    var itemViewType: Int = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_IMAGE.ordinal
}
