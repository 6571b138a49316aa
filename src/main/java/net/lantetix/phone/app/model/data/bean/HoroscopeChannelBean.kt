package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class HoroscopeChannelBean(
    var entryBean: HoroscopeEntryBean,
    var data: HoroscopeWidgetBean
) : AdapterData {

    // Copies the entry bean and the widget data so the result shares neither with this bean
    fun deepCopy(): HoroscopeChannelBean {
        return copy(entryBean.copy(), data.deepCopy())
    }

    /**
     * The widget data; callers cast it to HoroscopeWidgetBean.
     */
    override val bean: Any?
        get() = data
    override val identifier: Long = 3L

    override val adapterDataType: Int
        get() = AdapterData.TYPE_CHANNEL_HOROSCOPE
}
