package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.webkit.WebView
import net.lantetix.phone.R
import net.lantetix.phone.module.web.SigningBoardJsBridgeImpl
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The signing board, opened from the menu entry "m" (SecondFlowActivity with SigningBoardFragment). */
class SecondFlowActivityTest : AppTest() {

    @Test
    fun theMenuEntryOpensTheBoardPageWithItsBridge() {
        val flow = openMenu("m").get()
        assertTrue(flow is SecondFlowActivity)

        var webView: WebView? = null
        idleUntil { webView = flow.findViewById(R.id.et_wv); webView != null && shadowOf(webView).lastLoadedUrl != null }
        // the board code of the menu entry rides on the asset page's query
        assertEquals("file:///android_asset/webview/web/index.html?daily", shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("androidInterface") as SigningBoardJsBridgeImpl

        // the page names itself through the bridge; the screen takes that title
        bridge.setNavigationTitle("Signing board: daily")
        idleUntil { (flow as SecondFlowActivity).supportActionBar?.title == "Signing board: daily" || flow.title == "Signing board: daily" }
        // without a member, the page gets no member data
        assertEquals("", bridge.requestMemberInfo())
    }
}
