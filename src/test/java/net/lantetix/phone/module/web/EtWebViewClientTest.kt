package net.lantetix.phone.module.web

import android.app.Activity
import android.content.Intent
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J20: where a link tapped inside an article's web page goes. */
class EtWebViewClientTest : AppTest() {
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val client by lazy { EtWebViewClient(activity) }

    private fun tap(url: String): Boolean = client.shouldOverrideUrlLoading(null, url)
    private fun next(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun newsLinkOpensTheArticleScreenForItsKindAndId() {
        assertTrue(tap("news://5/1007"))
        val intent = next()!!
        assertEquals(NewsContentActivity::class.java.name, intent.component!!.className)
        assertEquals(1007L, intent.getLongExtra("net.lantetix.ETstar.Id", 0))
        assertEquals(5.toShort(), intent.getShortExtra("kind", 0))
        assertEquals("news://5/1007", intent.getStringExtra("net.lantetix.ETstar.DmpReferrerUri"))
    }

    @Test
    fun backLinkClosesAndMailAndTelGoToTheirApps() {
        assertTrue(tap("lantetix://back"))
        assertNull(next())
        assertTrue(tap("mailto:desk@news.example"))
        assertEquals(Intent.ACTION_SENDTO, next()!!.action)
        assertTrue(tap("tel:0212345678"))
        next()!!.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:0212345678", it.dataString) }
    }

    @Test
    fun plainWebLinksAndFilesStayInTheWebViewAndABlankLinkIsDropped() {
        assertFalse(tap("https://www.news.example/about"))
        assertFalse(tap("file:///android_asset/help.html"))
        assertTrue(tap(" "))
        assertNull(next())
    }
}
