package net.lantetix.phone.app.view.activity

import net.lantetix.phone.testing.AppTest
import android.widget.TextView
import net.lantetix.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** J79: the app follows the system's night mode, and the checker screen reports it. */
class DarkModeCheckerActivityTest : AppTest() {
    private fun reported() = Robolectric.buildActivity(DarkModeCheckerActivity::class.java).setup().get()
        .findViewById<TextView>(R.id.current_mode).text.toString()

    @Test
    @Config(qualifiers = "night")
    fun systemNightModeIsReportedOn() = assertEquals("Night mode: true", reported())

    @Test
    @Config(qualifiers = "notnight")
    fun systemDayModeIsReportedOff() = assertEquals("Night mode: false", reported())
}
