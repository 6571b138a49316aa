/*
 * Pairs a tarot reading result with its tarot entry as one list item.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 塔羅牌占卜抽塔羅結果會對應到的 Widget。
 */
data class TarotResultCardBean(val tarotResultBean: TarotResultBean, val tarotEntryBean: TarotEntryBean) :
    TarotBean() {

    /**
     * Routes this item to the tarot-result view type.
     */
    override val adapterDataType: Int
        get() = AdapterData.TYPE_TAROT_RESULT
}
