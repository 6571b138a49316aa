package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

data class WeatherWidgetBean(
    var data: List<DailyWeatherBean>,
    override var loadingState: LoadingState = ItemSuccess(true)
) : IWidgetItem {
    override val identifier: Long
        get() = 1
    override val adapterDataType: Int
        get() = 80

    /**
     * Callers must ask for List<DailyWeatherBean>. The cast is unchecked, so a wrong T fails where
     * the value is used.
     */
    override fun <T> getBean(): T = data as T
}
