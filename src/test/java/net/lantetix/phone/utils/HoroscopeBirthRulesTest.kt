package net.lantetix.phone.utils

import net.lantetix.phone.app.model.state.Zodiac
import org.junit.Assert.assertEquals
import org.junit.Test

/** A birthday sets the sign (J45): the first and last day of a sign, the year end and the leap day. */
class HoroscopeBirthRulesTest {

    @Test
    fun aBirthdaySetsTheSignOfItsRange() {
        assertEquals(Zodiac.Pisces, HoroscopeUtils.getHoroscopeByBirth(3, 20))
        assertEquals(Zodiac.Aries, HoroscopeUtils.getHoroscopeByBirth(3, 21))
        assertEquals(Zodiac.Capricorn, HoroscopeUtils.getHoroscopeByBirth(12, 31))
        assertEquals(Zodiac.Capricorn, HoroscopeUtils.getHoroscopeByBirth(1, 19))
        assertEquals(Zodiac.Aquarius, HoroscopeUtils.getHoroscopeByBirth(1, 20))
        assertEquals(Zodiac.Pisces, HoroscopeUtils.getHoroscopeByBirth(2, 29))
    }

    @Test
    fun theSourceSignNamesAreRead() {
        assertEquals(Zodiac.Aries, HoroscopeUtils.convertToZodiac("牡羊座"))
        assertEquals(Zodiac.Aries, HoroscopeUtils.convertToZodiac("白羊座"))
        assertEquals(Zodiac.Unknown, HoroscopeUtils.convertToZodiac("Aries"))
    }
}
