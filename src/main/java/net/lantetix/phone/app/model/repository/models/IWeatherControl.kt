package net.lantetix.phone.app.model.repository.models

/**
 * Decides whether the weather card is shown: once per day period.
 */
interface IWeatherControl {
    val isNeedShow: Boolean
    fun resetPeriod()
}
