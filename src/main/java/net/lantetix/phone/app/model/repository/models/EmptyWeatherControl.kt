/*
 * Implements IWeatherControl as a no-op that always asks to be shown.
 */
package net.lantetix.phone.app.model.repository.models

/**
 * 空的天氣資料控制器
 */
class EmptyWeatherControl : IWeatherControl {
    override val isNeedShow: Boolean = true

    override fun resetPeriod() {
    }
}
