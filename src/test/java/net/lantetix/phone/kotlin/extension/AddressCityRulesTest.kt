package net.lantetix.phone.kotlin.extension

import android.location.Address
import java.util.Locale
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rule: an address's city is the county code the weather data is keyed by, from its postal code, else its region's name. */
class AddressCityRulesTest : AppTest() {

    private fun city(postalCode: String?, admin: String? = null, subAdmin: String? = null) =
        Address(Locale.TAIWAN).apply { this.postalCode = postalCode; adminArea = admin; subAdminArea = subAdmin }.getAddressCity()

    @Test
    fun theCountyCodeComesFromThePostalCodeElseTheRegionName() {
        // 3-, 5- and 6-digit postal codes: their first three digits
        assertEquals("63", city("110"))
        assertEquals("66", city("40201"))
        assertEquals("64", city("806001"))
        // no usable code: the sub-area before the area, either form of 臺
        assertEquals("65", city("abc", "新北市"))
        assertEquals("63", city(null, "臺灣", "台北市"))
        assertEquals("unknown", city("999", "Somewhere"))
    }
}
