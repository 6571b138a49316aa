/*
 * Tests how EtWebViewClient sorts tapped URLs: shouldOverrideUrlLoading returns true when the
 * client deals with the link itself (opening a screen, handing it to another app, or dropping it)
 * and false when the WebView should load it. Most tests use a bare Robolectric activity and read
 * what it started from that activity's shadow. The last test runs a real article screen against
 * the stub back end and uses the client that the screen's fragment installed.
 */
package net.lantetix.phone.module.web

import android.app.Activity
import android.content.Intent
import android.app.AlertDialog
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.utils.EtIntent
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Where a link tapped inside an article's web page goes. */
class EtWebViewClientTest : AppTest() {
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val client by lazy { EtWebViewClient(activity) }

    /**
     * No WebView is passed, so the client has only the URL to go on.
     */
    private fun tap(url: String): Boolean = client.shouldOverrideUrlLoading(null, url)
    /**
     * nextStartedActivity removes each intent as it is read, so every call sees the next one and
     * returns null once none are left.
     */
    private fun next(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun newsLinkOpensTheArticleScreenForItsKindAndId() {
        assertTrue(tap("news://5/1007"))
        val intent = next()!!
        assertEquals(NewsContentActivity::class.java.name, intent.component!!.className)
        assertEquals(1007L, intent.getLongExtra("net.lantetix.ETstar.Id", 0))
        assertEquals(5.toShort(), intent.getShortExtra("kind", 0))
        // The tapped URL itself is passed on unchanged as the referrer.
        assertEquals("news://5/1007", intent.getStringExtra("net.lantetix.ETstar.DmpReferrerUri"))
    }

    @Test
    fun backLinkClosesAndMailAndTelGoToTheirApps() {
        assertTrue(tap("lantetix://back"))
        // The back link is consumed without starting any activity.
        assertNull(next())
        assertTrue(tap("mailto:desk@news.example"))
        assertEquals(Intent.ACTION_SENDTO, next()!!.action)
        assertTrue(tap("tel:0212345678"))
        // ACTION_DIAL keeps the whole tel: URI as its data, so the dialer opens with the number
        // filled in and places no call.
        next()!!.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:0212345678", it.dataString) }
    }

    @Test
    fun plainWebLinksAndFilesStayInTheWebViewAndABlankLinkIsDropped() {
        // False leaves https and file URLs for the WebView to load in place.
        assertFalse(tap("https://www.news.example/about"))
        assertFalse(tap("file:///android_asset/help.html"))
        // A blank URL returns true and starts nothing, so it is swallowed.
        assertTrue(tap(" "))
        assertNull(next())
    }

    /** A family link opens its screen (a coverage page); store and intent links leave for their apps. */
    @Test
    fun familyStoreAndIntentLinksOpenTheirTargets() {
        assertTrue(tap("lantetix://coverage/801"))
        assertEquals(CoverageActivity::class.java.name, next()!!.component!!.className)
        assertTrue(tap("market://details?id=net.example.reader"))
        // A market link goes out as ACTION_VIEW with its URI unchanged.
        next()!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("market://details?id=net.example.reader", it.dataString) }
        // No app here takes the intent's scheme: its fallback page opens in the browser.
        assertTrue(tap("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fwww.news.example%2Fscan;end"))
        // The fallback URL is percent-decoded: %3A%2F%2F becomes "://".
        assertEquals("https://www.news.example/scan", next()!!.dataString)
    }

    /** In an article page a login link asks to sign in first, a web link opens the web screen and a download goes to the browser. */
    @Test
    fun articlePageAsksToSignInOpensWebLinksAndHandsOnDownloads() {
        // The article screen reads the API list from the app data, so it is loaded first, as the
        // launcher would do.
        loadApiList()
        val app = RuntimeEnvironment.getApplication()
        val article = start(Intent(app, NewsContentActivity::class.java).putExtras(NewsContentActivity.BundleBuilder.with(1001, 1).build())).get()
        // single() fails if the screen holds no NewsContentFragment, or more than one.
        val fragment = (article as NewsContentActivity).supportFragmentManager.fragments.filterIsInstance<NewsContentFragment>().single()
        // The fragment's WebView gets its client only after the looper has run, so the test waits
        // for it.
        idleUntil { fragment.mainView?.let { shadowOf(it).webViewClient } != null }
        val webView = fragment.mainView!!
        val client = shadowOf(webView).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(webView, "lantetix://login/request"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // This lets the work posted by the dialog's click run before the next screen is read.
        idle()
        // The member screen is identified by the component of the app's own launch intent, not by
        // a class name.
        assertEquals(EtIntent.createMemberLaunchIntent(app, 0).component, nextScreen(article)!!.component)

        // Inside the article, an https link is taken over (true) and opened in WebViewActivity,
        // whereas the bare client returned false for https.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.news.example/report.pdf"))
        assertEquals(WebViewActivity::class.java.name, nextScreen(article)!!.component!!.className)
        // The download listener is called directly with an empty user agent and content
        // disposition, a PDF MIME type and a length of 10.
        shadowOf(webView).downloadListener.onDownloadStart("https://www.news.example/report.pdf", "", "", "application/pdf", 10)
        nextScreen(article)!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://www.news.example/report.pdf", it.dataString) }
    }
}
