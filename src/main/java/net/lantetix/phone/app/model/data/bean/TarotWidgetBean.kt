/*
 * Represents the home-screen tarot widget as a list item whose loading state can change while its
 * identifier stays fixed at 4.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.LoadingState

/**
 * 首頁塔羅牌 Widget 項目
 */
data class TarotWidgetBean(override var loadingState: LoadingState) : IWidgetItem {

    /**
     * 固定的 ID
     */
    override val identifier: Long = 4L

    /**
     * Picks the tarot widget view type; identifier sits outside the constructor, so equality and
     * copies consider only loadingState.
     */
    override val adapterDataType: Int
        get() = AdapterData.TYPE_WIDGET_TAROT

    /**
     * The item itself.
     */
    override val bean: Any?
        get() = this
}
