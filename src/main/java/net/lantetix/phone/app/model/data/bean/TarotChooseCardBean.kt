/*
 * Tarot adapter item for the card-choosing row, holding an error flag, description text and picker
 * text.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 選牌卡片
 */
data class TarotChooseCardBean(
        val hasError: Boolean,//是否有錯誤，false:無錯誤
        val descText: String,//敘述文字
        val pickerText: String//拉霸文字
) : TarotBean() {
    override val adapterDataType: Int
        get() = AdapterData.TYPE_TAROT_CHOOSE
}
