/*
 * Builds DarkModeCheckerActivity under a night or notnight qualifier and returns the text of its
 * current_mode view. On the way it checks that the button's text colour differs from its
 * background tint in the button's current state.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.testing.AppTest
import android.widget.Button
import android.widget.TextView
import net.lantetix.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The app follows the system's night mode, and the checker screen reports it, its button readable. */
class DarkModeCheckerActivityTest : AppTest() {
    private fun reported() = Robolectric.buildActivity(DarkModeCheckerActivity::class.java).setup().get().run {
        val button = findViewById<Button>(R.id.button)
        // The tint is resolved for the button's current drawable state, falling back to 0. The
        // check only requires the two colours to differ; it does not measure contrast.
        assertNotEquals(button.backgroundTintList!!.getColorForState(button.drawableState, 0), button.currentTextColor)
        findViewById<TextView>(R.id.current_mode).text.toString()
    }

    @Test
    @Config(qualifiers = "night")
    fun systemNightModeIsReportedOn() = assertEquals("Night mode: true", reported())

    @Test
    @Config(qualifiers = "notnight")
    fun systemDayModeIsReportedOff() = assertEquals("Night mode: false", reported())
}
