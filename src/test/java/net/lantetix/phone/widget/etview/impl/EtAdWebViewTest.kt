package net.lantetix.phone.widget.etview.impl

import android.content.Intent
import net.lantetix.phone.app.view.activity.TextTutorialActivity
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad-capable web view (EtAdWebView, handed to the mobile-ads SDK as it is made) shows a text tip's page. */
class EtAdWebViewTest : AppTest() {

    @Test
    fun tipPageIsShownInTheAdWebView() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TextTutorialActivity::class.java)
            .putExtra("net.lantetix.ETstar.DataString", "<p>Swipe left for the next story</p>")
        val view: EtAdWebView = (start(intent).get() as TextTutorialActivity).binding.webview
        assertEquals("<p>Swipe left for the next story</p>", shadowOf(view).lastLoadDataWithBaseURL.data)
    }
}
