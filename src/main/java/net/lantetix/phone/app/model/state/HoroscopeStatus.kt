/*
 * Sealed, parcelable horoscope states; each case hands its zodiac to the shared open property,
 * Error fixing it to Zodiac.Unknown, while NotLogin and NotSetting also carry a name.
 */
package net.lantetix.phone.app.model.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Horoscope
 *
 */

sealed class HoroscopeStatus(open var zodiac: Zodiac) : Parcelable {
    @Parcelize
    data class Done(override var zodiac: Zodiac) : HoroscopeStatus(zodiac) {
        override fun clone(): HoroscopeStatus = Done(zodiac)
    }

    @Parcelize
    object Error : HoroscopeStatus(Zodiac.Unknown) {
        override fun clone(): HoroscopeStatus = this
    }

    @Parcelize
    data class NotLogin(val randomZodiac: Zodiac, val name: String) : HoroscopeStatus(randomZodiac) {
        override fun clone(): HoroscopeStatus = NotLogin(randomZodiac, name)
    }

    @Parcelize
    data class NotSetting(val randomZodiac: Zodiac, val name: String) : HoroscopeStatus(randomZodiac) {
        override fun clone(): HoroscopeStatus = NotSetting(randomZodiac, name)
    }

    /**
     * Data-class cases return a new instance with equal values; the Error singleton returns
     * itself.
     */
    abstract fun clone(): HoroscopeStatus
}
