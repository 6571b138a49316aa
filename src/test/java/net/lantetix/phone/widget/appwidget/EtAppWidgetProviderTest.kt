package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J66: without a signed-in pet member the pet-card widget says "not logged in" (the barcode branch needs a pet login; see the report). */
class EtAppWidgetProviderTest : AppTest() {
    private fun cardText(): String {
        val manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val id = manager.createWidget(EtAppWidgetProvider::class.java, R.layout.app_widget_barcode_default)
        return manager.getViewFor(id).findViewById<TextView>(R.id.tv_card_number).text.toString()
    }

    @Test
    fun widgetSaysNotLoggedInWithoutAPetMember() {
        val notLoggedIn = RuntimeEnvironment.getApplication().getString(R.string.member_not_login)
        assertTrue(cardText().contains(notLoggedIn))
    }
}
