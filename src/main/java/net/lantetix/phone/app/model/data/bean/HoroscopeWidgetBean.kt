/*
 * Wraps a horoscope, its status and type as a widget list item with a fixed identifier and the
 * horoscope adapter type.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

data class HoroscopeWidgetBean(
        var status: HoroscopeStatus,
        var data: HoroscopeBean,
        var type: Int,
        override var loadingState: LoadingState = ItemSuccess(true)
) : IWidgetItem {

    /**
     * Constant 3 for every instance.
     */
    override val identifier: Long = 3L

    /**
     * The horoscope itself; callers cast it to HoroscopeBean.
     */
    override val bean: Any?
        get() = data

    override val adapterDataType: Int
        get() = AdapterData.TYPE_WIDGET_HOROSCOPE

    /**
     * Passes clones of status and loading state and a copy of the horoscope rather than the fields
     * themselves.
     */
    fun deepCopy(): HoroscopeWidgetBean {
        return this.copy(status.clone(), data.copy(), type, loadingState.clone())
    }
}
