package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J66: the pet-card widget shows the signed-in pet member's card number, else "not logged in". */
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
}
