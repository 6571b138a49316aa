/*
 * Binds a horoscope widget bean into one card: onPreBind caches the bean and sets a loading flag
 * from its loadingState, and onBind turns that bean into icon, name, star count, summary text, a
 * row list from HoroscopeUtils and a general-luck text chosen by type. While loading, placeholders
 * from Zodiac.Unknown and the error row list are shown instead. onBind reads only widgetBean and
 * loading, so onPreBind must run first for fresh data. onUnbind clears the bean but leaves loading
 * at its last value until the next onPreBind.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.HoroscopeRowData
import net.lantetix.phone.widget.HoroscopeRowView
import net.lantetix.phone.widget.StarRatingView
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.adapter.HolderClickListener

/**
 * 首頁小工具 星座運勢 - 內容 子項目
 *
 */
class HoroscopeViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    companion object {

        @LayoutRes
        const val LAYOUT_ID = R.layout.list_item_horoscope

        /**
         * Drops whichever side is null or empty, so ("A", "") gives "A" and ("A", "B") gives
         * "A\nB"; when str1 is null or empty, str2 is returned as it is, even if it is null or
         * empty too.
         */
        private fun joinWithNewline(str1: String?, str2: String?): String? {
            if (str1.isNullOrEmpty()) {
                return str2
            } else if (str2.isNullOrEmpty()) {
                return str1
            }
            return "$str1\n$str2"
        }
    }

    // ui
    private val iconView: ImageView = itemView.findViewById(R.id.img_icon)
    private val pickerView: TextView = itemView.findViewById(R.id.tv_picker)
    private val starRatingView: StarRatingView = itemView.findViewById(R.id.star_rating_view)
    private val luckSummaryView: TextView = itemView.findViewById(R.id.tv_luck_summary)
    private val rowView: HoroscopeRowView = itemView.findViewById(R.id.row_view)
    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val generalLuckView: TextView = itemView.findViewById(R.id.tv_general_luck)

    // data
    internal var widgetBean: HoroscopeWidgetBean? = null
    /**
     * Starts true and is reset to true on every onPreBind; it only turns false when a matching
     * bean's loadingState is ItemSuccess.
     */
    internal var loading: Boolean = true

    // listener
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        loading = true
        // 132: 星座運勢小工具的資料類型
        if (data != null && data.adapterDataType == 132) {
            // If the type code matches but the object is not a HoroscopeWidgetBean, the safe cast
            // gives null, so widgetBean becomes null and loading stays true; a non-matching type
            // code leaves widgetBean at its previous value.
            widgetBean = (data as? HoroscopeWidgetBean)
                ?.also {
                    loading = it.loadingState !is ItemSuccess
                }
        }
    }

    override fun onBind() {
        val bean = this.widgetBean
        val data = bean?.data
        val birthday = data?.zodiac

        // Picks the card: while loading, the Unknown placeholder with 0 stars; with a known
        // zodiac, its icon plus its own name when Done or status.name for NotLogin and NotSetting;
        // with an unknown or missing zodiac, the Unknown icon with a fallback name.
        val cardData: CardData = if (loading) {
            CardData(Zodiac.Unknown.icon, Zodiac.Unknown.name, 0, null)
        } else {
            when {
                (birthday != null && birthday !is Zodiac.Unknown) -> {
                    // Types 0 and 3 show luckSummary, type 1 shows generalLuck, and any other type
                    // gives null, which hides the summary view further down.
                    val desc = when (bean?.type) {
                        0, 3 -> data?.luckSummary
                        1 -> data?.generalLuck
                        else -> null
                    }
                    when (val status = bean?.status) {
                        is HoroscopeStatus.Done -> CardData(
                            birthday.icon,
                            birthday.name,
                            data?.generalIndex ?: 0,
                            desc
                        )
                        is HoroscopeStatus.NotLogin -> CardData(
                            birthday.icon,
                            status.name,
                            data?.generalIndex ?: 0,
                            desc
                        )
                        is HoroscopeStatus.NotSetting -> CardData(
                            birthday.icon,
                            status.name,
                            data?.generalIndex ?: 0,
                            desc
                        )
                        else -> CardData(Zodiac.Unknown.icon, Zodiac.Unknown.name, 0, null)
                    }
                }
                else -> {
                    // Takes the name from the status's zodiac, or "-" when the bean, the status or
                    // that zodiac is null.
                    val msg = bean?.status?.zodiac?.name ?: "-"
                    CardData(Zodiac.Unknown.icon, msg, 0, null)
                }
            }
        }

        // 設定 背景圖示、名稱、星等
        iconView.setImageResource(cardData.icon)
        pickerView.text = cardData.name
        pickerView.setOnClickListener(HolderClickListener(this, 3))
        // While loading, the dropdown arrow is removed so the picker shows plain text; otherwise
        // the arrow is drawn at the end.
        if (this.loading) {
            pickerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            pickerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_ic_light_dropdown, 0)
        }

        val largeStarSize: Int = itemView.resources.getDimensionPixelSize(R.dimen.horoscope_star_width_height_large)
        val largeStarMargin: Int = itemView.resources.getDimensionPixelSize(R.dimen.horoscope_star_margin_large)
        // The star count is 0 while loading and in every placeholder card.
        starRatingView.create(cardData.star, largeStarSize, largeStarMargin, R.color.common_wh)

        // 設定 運勢摘要
        cardData.desc.let {
            if (!it.isNullOrBlank()) {
                // A null bean counts as type 3 here; type 3 limits the summary to two lines with
                // an end ellipsis, and other types show every line.
                val isThreeType = (bean?.type ?: 3) == 3
                luckSummaryView.ellipsize = if (isThreeType) TextUtils.TruncateAt.END else null
                luckSummaryView.maxLines = if (isThreeType) 2 else Integer.MAX_VALUE
                luckSummaryView.visibility = View.VISIBLE
                luckSummaryView.text = it

            } else {
                luckSummaryView.visibility = View.GONE
            }
        }

        // 設定 幸運列表
        val rowViewList = if (loading) {
            // Both row calls fall back to type 3 when there is no bean.
            HoroscopeUtils.getErrorRowViewList(bean?.type ?: 3)
        } else {
            HoroscopeUtils.getRowViewList(bean?.type ?: 3, bean?.data)
        }
        val resource = itemView.resources
        val rowDataList = rowViewList
            .mapNotNull {
                // The map key is used as a string resource id for the label; String values become
                // text rows, Int values become star rows, null values are skipped, and any other
                // value type throws during bind.
                when (val value = it.value) {
                    is String -> HoroscopeRowData.Text(resource.getString(it.key), value)
                    is Int -> HoroscopeRowData.Star(resource.getString(it.key), value)
                    null -> null
                    else -> throw IllegalArgumentException("Unknown Value Type")
                }
            }
            .toList()
        rowView.create(rowDataList)

        // 設定 整體運勢
        val desc = when (bean?.type) {
            3, 2 -> bean?.data?.generalLuck
            0 -> {
                val generalLuck = bean?.data?.generalLuck
                val loveLuck = bean?.data?.loveLuck
                joinWithNewline(generalLuck, loveLuck)
            }
            1 -> {
                val weeklySummary = bean?.data?.weeklySummary
                val weeklyReminder = bean?.data?.weeklyReminder
                joinWithNewline(weeklySummary, weeklyReminder)
            }
            else -> "-"
        }

        // Unlike the summary check, a null type is not treated as 3 here: a null bean gives desc
        // "-" with no line limit. A non-null desc shows "-" while loading or when it is empty.
        if (desc != null) {
            val isThree = bean?.type == 3
            generalLuckView.ellipsize = if (isThree) TextUtils.TruncateAt.END else null
            generalLuckView.maxLines = if (isThree) 2 else Integer.MAX_VALUE

            dividerView.visibility = View.VISIBLE
            generalLuckView.visibility = View.VISIBLE
            generalLuckView.text = if (loading) "-" else (desc.takeIf { it.isNotEmpty() } ?: "-")

        } else {
            dividerView.visibility = View.GONE
            generalLuckView.visibility = View.GONE
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Clears only the bean; loading keeps its last value.
        this.widgetBean = null
    }

    /**
     * icon is a drawable resource id passed to setImageResource, star is the count passed to
     * StarRatingView.create, and desc is the summary text.
     */
    internal data class CardData(val icon: Int, val name: String, val star: Int, val desc: String? = null)
}
