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
     * This cast is unchecked, so T must be HoroscopeWidgetBean or a supertype, or the caller gets
     * a ClassCastException.
     */
    override fun <T : Any?> getBean(): T = data as T
    override val identifier: Long = 3L

    override val adapterDataType: Int
        get() = 140
}
