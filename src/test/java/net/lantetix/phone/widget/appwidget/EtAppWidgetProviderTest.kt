package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.app.view.activity.PetMemberCenterActivity
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pet-card widget shows the signed-in pet member's card number, else "not logged in"; its tap opens the pet centre. */
class EtAppWidgetProviderTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    private fun cardText(): String {
        val manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val id = manager.createWidget(EtAppWidgetProvider::class.java, R.layout.app_widget_barcode_default)
        return manager.getViewFor(id).findViewById<TextView>(R.id.tv_card_number).text.toString()
    }

    @Test
    fun widgetShowsTheCardNumberOfTheSignedInPetMember() {
        startProgram()
        val vm = PetMemberLoginViewModel()
        vm.login("0933333333", "petpass1")
        idleUntil { vm.loginSuccess.value != null || vm.errorState.value != null }
        assertTrue(cardText().contains("PET0002001"))
    }

    @Test
    fun widgetSaysNotLoggedInWithoutAPetMember() {
        val notLoggedIn = RuntimeEnvironment.getApplication().getString(R.string.member_not_login)
        assertTrue(cardText().contains(notLoggedIn))
    }

    @Test
    fun widgetTapOpensThePetCentre() {
        val app = RuntimeEnvironment.getApplication()
        // A program opened before (not its first run), so the external launcher goes straight to the link.
        GlobalContext.get().get<IEtPreference>().app().isFirstOpenApp = false
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        loadApiList()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(EtAppWidgetProvider::class.java, R.layout.app_widget_barcode_default)

        // The tap opens lantetix://pets, which the external launcher hands to the pet centre.
        shadowOf(app).clearNextStartedActivities()
        manager.getViewFor(id).findViewById<View>(R.id.root).performClick()
        val tap = generateSequence { shadowOf(app).nextStartedActivity }.first { it.data != null }
        val handler = app.packageManager.resolveActivity(tap, 0)!!.activityInfo
        assertEquals(ExtLauncherActivity::class.java.name, handler.name)
        val ext = Robolectric.buildActivity(ExtLauncherActivity::class.java, Intent(tap).setClassName(app, handler.name)).setup()
        idleUntil { shadowOf(ext.get()).peekNextStartedActivity() != null }
        assertEquals(PetMemberCenterActivity::class.java.name, shadowOf(ext.get()).nextStartedActivity.component!!.className)
        ext.pause().stop().destroy()
    }
}
