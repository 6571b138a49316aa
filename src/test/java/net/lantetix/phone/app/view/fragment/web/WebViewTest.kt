package net.lantetix.phone.app.view.fragment.web

import android.content.Intent
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J51/J52: the in-app web page and the androidInterface bridge its page script calls.
 */
class WebViewTest : AppTest() {

    private fun openPage(url: String): Pair<FragmentActivity, WebViewFragmentBase> {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtras(WebViewActivity.BundleBuilder.with(url).setTitle("Event").build())
        val activity = start(intent).get() as FragmentActivity
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragmentBase>().single()
        return activity to fragment
    }

    private fun WebViewFragmentBase.bridge() = shadowOf(mainView!!).getJavascriptInterface("androidInterface") as IJsBridge

    private fun WebViewFragmentBase.lastScript() = shadowOf(mainView!!).lastLoadedUrl ?: ""

    @Test
    fun signedInMemberGetsATempCodeForThePage() {
        loadApiList()
        signIn()
        val (_, page) = openPage("https://event.newsapp.example/lottery")
        assertEquals("https://event.newsapp.example/lottery", shadowOf(page.mainView!!).lastLoadedUrl)

        page.bridge().requestMemberInfo()
        idleUntil { page.lastScript().startsWith("javascript:appCallback('et_accessToken_code'") }

        val args = Regex("'([^']*)'").findAll(page.lastScript()).map { it.groupValues[1] }.toList()
        val code = String(Base64.decode(args[1], Base64.NO_WRAP))
        // The code is one the back end issued for this member.
        assertEquals("m1001", server.store.tempCodes[code])
    }

    @Test
    fun bridgeCallsReachTheScreen() {
        loadApiList()
        val (activity, page) = openPage("https://event.newsapp.example/vote")
        val bridge = page.bridge()

        // Not signed in: the page is told so.
        bridge.requestMemberInfo()
        idleUntil { page.lastScript().contains("memberNotLogin") }

        // An external link goes to the browser.
        bridge.openExternalURL("https://www.example.org/rules")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/rules", browser.dataString)

        // The page closes itself.
        bridge.closeCurrentWebview()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
