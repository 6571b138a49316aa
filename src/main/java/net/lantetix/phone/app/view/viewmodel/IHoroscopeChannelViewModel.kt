/*
 * Extends the widget channel view model with horoscope state: the current status, a term type, and
 * calls to change the term, update the member's birth date and request a horoscope.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac

/**
 * The horoscope channel opened from the widget.
 */
interface IHoroscopeChannelViewModel : IWidgetChannelViewModel {
    val currentHoroscopeStatus: HoroscopeStatus
    /** 0 daily, 1 weekly, 2 monthly. */
    val horoscopeType: Int

    fun refreshCurrentHoroscopeStatus()
    fun changeHoroscopeTerm(zodiac: Zodiac)
    fun updateMemberBirth(year: Int, month: Int, day: Int)
    fun requestHoroscopeFromCacheOrServer(type: Int)
}
