package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

/** J18: the list layout picker stores large or small items and highlights the stored choice. */
class NewsLayoutPickerActivityTest : AppTest() {

    @Test
    fun pickingALayoutStoresItAndHighlightsIt() {
        val pref = KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app()
        val picker = start(Intent(RuntimeEnvironment.getApplication(), NewsLayoutPickerActivity::class.java)).get()

        picker.findViewById<View>(R.id.large_container).performClick()
        assertTrue(pref.displayLargeNewsMode)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.large_board).visibility)
        assertEquals(View.INVISIBLE, picker.findViewById<View>(R.id.small_board).visibility)

        picker.findViewById<View>(R.id.small_container).performClick()
        assertEquals(false, pref.displayLargeNewsMode)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.small_board).visibility)
    }
}
