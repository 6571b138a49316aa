/*
 * Shows tutorial entries as settings-style rows, with separator rows acting as section titles.
 * Each ItemData's adapterItemType becomes the view type, which onCreateViewHolder turns into
 * either a title holder or a content holder, and the holder then shows only the title. ItemData
 * can travel through a Parcel, writing and reading its four fields in one fixed order.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader

class FeatureTutorialAdapter(imageLoader: EtImageLoader) :
    EtImageRequestAdapter<FeatureTutorialAdapter.ItemData, RecyclerAdapterBase.ViewHolder<FeatureTutorialAdapter.ItemData>>(
        imageLoader
    ) {

    /**
     * One row of the list. The companion doubles as the Parcelable creator, and Android looks it
     * up by the static name CREATOR, so the companion must keep that name.
     */
    class ItemData() : Parcelable, IDiffDataHook {

        companion object CREATOR : Parcelable.Creator<ItemData> {

            /**
             * Meant as values for contentType. Nothing in this adapter reads contentType when
             * binding.
             */
            const val TEXT = 0
            const val VIDEO = 1

            override fun createFromParcel(parcel: Parcel): ItemData {
                return ItemData(parcel)
            }

            override fun newArray(size: Int): Array<ItemData?> {
                return arrayOfNulls(size)
            }
        }

        var title: String = ""

        /**
         * Stored as an ITEM_TYPE ordinal and returned unchanged by getItemViewType. Set it to the
         * separator ordinal to get a title row.
         */
        var adapterItemType: Int = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal

        var data = ""

        var contentType: Int = 0

        /**
         * Reads the fields in the same order writeToParcel writes them: title, adapterItemType,
         * contentType, data. Changing one order without the other mixes up the values. A null
         * string in the parcel throws here.
         */
        constructor(parcel: Parcel) : this() {
            title = parcel.readString()!!
            adapterItemType = parcel.readInt()
            contentType = parcel.readInt()
            data = parcel.readString()!!
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(adapterItemType)
            parcel.writeInt(contentType)
            parcel.writeString(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Every item returns 0 for this value, whatever its contents.
         */
        override val identifier: Long
            get() = 0L
    }

    /**
     * When getItem gives null, this returns the unknown ordinal. onCreateViewHolder then treats
     * that position as a content row.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.adapterItemType
            ?: RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerAdapterBase.ViewHolder<ItemData> {
        val inflater = LayoutInflater.from(parent.context)

        // Only the separator type gets a title holder. Every other type, including content and
        // unknown, gets a content row.
        return if (viewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal) {
            TitleViewHolder(
                inflater.inflate(
                    R.layout.generic_settings_list_separator,
                    parent,
                    false
                )
            )

        } else {
            ContentViewHolder(
                inflater.inflate(
                    R.layout.generic_settings_list_content,
                    parent,
                    false
                )
            )
        }
    }

    inner class ContentViewHolder(itemView: View) :
        RecyclerAdapterBase.ViewHolder<ItemData>(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private val switchButton: SwitchCompat = itemView.findViewById(R.id.switch_btn)
        private val arrowIcon: ImageView = itemView.findViewById(R.id.ic_next)

        /**
         * Reports the position this holder is currently bound at to the adapter's click listener,
         * if one is set.
         */
        override fun onClick(view: View?) {
            this@FeatureTutorialAdapter.itemClickListener?.onClick(view, bindingAdapterPosition)
        }

        override fun onUnbindData() {
            titleView.text = null
        }

        /**
         * The shared content layout carries a subtitle, a switch and an arrow. Each bind resets
         * all three, so a recycled view never keeps controls that this list doesn't use.
         */
        override fun onBindData(data: ItemData) {
            subtitleView.visibility = View.GONE
            switchButton.visibility = View.GONE
            arrowIcon.visibility = View.VISIBLE

            titleView.text = data.title
        }
    }

    inner class TitleViewHolder(itemView: View) :
        RecyclerAdapterBase.ViewHolder<ItemData>(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)

        override fun onUnbindData() {
            titleView.text = null
        }

        override fun onBindData(data: ItemData) {
            // Made visible again on each bind, so the title shows even if the view was hidden
            // before it was recycled.
            titleView.visibility = View.VISIBLE
            titleView.text = data.title
        }
    }
}
