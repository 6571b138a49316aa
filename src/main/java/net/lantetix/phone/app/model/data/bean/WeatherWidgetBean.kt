/*
 * Wraps a list of daily weather as an adapter widget item of type TYPE_WEATHER, whose loading
 * state defaults to ItemSuccess(true) and whose bean returns that same list.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

data class WeatherWidgetBean(
    var data: List<DailyWeatherBean>,
    override var loadingState: LoadingState = ItemSuccess(true)
) : IWidgetItem {
    /**
     * Every instance reports identifier 1, whatever its data holds.
     */
    override val identifier: Long
        get() = 1
    override val adapterDataType: Int
        get() = AdapterData.TYPE_WEATHER

    /**
     * The days' weather; callers cast it to List<DailyWeatherBean>.
     */
    override val bean: Any?
        get() = data
}
