package net.lantetix.phone.app.model.data.bean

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

    override val adapterDataType: Int
        get() = 133

    /**
     * The cast is unchecked because of type erasure, so asking for the wrong T fails later, where
     * the caller uses the result.
     */
    override fun <T> getBean(): T {
        return this as T
    }
}
