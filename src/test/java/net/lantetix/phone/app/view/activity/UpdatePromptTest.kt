package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's update prompt, from the config of the back-end replacement. */
class UpdatePromptTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun allowPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The back end publishes version 4.2.2 (this build is 4.2.1) with [settings]. */
    private fun publish(settings: String) = server.store.config.run {
        addProperty("version", 4020200)
        addProperty("force_update_settings", settings)
        addProperty("force_update_msg", "<b>Faster</b> start")
    }

    private fun prompt(main: Main): AlertDialog {
        idleUntil { main.dialog?.isShowing == true }
        return main.dialog!!
    }

    /** Takes the screen the program started last (so the next look sees only later ones). */
    private fun takeStarted(from: Main): Intent? {
        idleUntil { nextStarted(from) != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun newerVersionIsPromptedAndLeadsToTheStore() {
        publish("REMIND")
        val main = launch().get() as Main
        val dialog = prompt(main)
        val text = dialog.findViewById<TextView>(R.id.renew_update_msg_text).text.toString()
        assertTrue(text, "4.2.1" in text && "Faster start" in text)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val store = takeStarted(main)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=net.lantetix.ETstar", store.dataString)
    }

    /** "Don't remind" then "later": the launch goes on, and the next launch does not prompt this version again. */
    @Test
    fun dontRemindKeepsTheVersionFromPromptingAgain() {
        publish("REMIND")
        val main = launch().get() as Main
        val dialog = prompt(main)
        dialog.findViewById<CheckBox>(R.id.renew_pref_checkbox).performClick()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(MemberLoginActivity::class.java.name, takeStarted(main)!!.component?.className)

        val again = launch().get() as Main
        assertEquals(FavoriteChannelActivity::class.java.name, takeStarted(again)!!.component?.className)
        assertNull(again.dialog)
    }

    /** A forced update prompts even after "don't remind", and offers no way past it. */
    @Test
    fun forcedUpdateHasNoWayPast() {
        publish("FORCE")
        EtProvider.preference.app().renewPref = 4020200
        val dialog = prompt(launch().get() as Main)
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertEquals(View.GONE, dialog.findViewById<CheckBox>(R.id.renew_pref_checkbox).visibility)
    }
}
