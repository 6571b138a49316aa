package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.responsevo.toApiList
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BASE
import stubserver.o
import stubserver.str

/**
 * The app coming to the front asks for the resume cover ad (the launch ad's URL); the back end's
 * ad opens CoverAdActivity. A paid no-ad switch (set here by the test only) keeps it closed.
 */
class CoverAdTest : AppTest() {
    @Before
    fun setUp() {
        // What the launcher loads first: the API list, then the app config naming the ad URLs.
        val entry = get<IEntryApiModel>(IEntryApiModel::class.java, null) { parametersOf("CoverAdTest") }
        val appData = get<IEtAppData>(IEtAppData::class.java)
        appData.apiList = entry.waitApiList()!!.toApiList()
        entry.rx().getAppConfigRx().subscribe({ appData.configBean = it }, { throw it })
        idleUntil { appData.configBean.launchAd.isNotEmpty() }
    }

    private fun bringAppToFront() = start(Intent(RuntimeEnvironment.getApplication(), GenericSettingsActivity::class.java)).get()

    @Test
    fun appComingToTheFrontOpensTheBackEndsCoverAd() {
        val screen = bringAppToFront()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }

        val started = shadowOf(screen).nextStartedActivity
        assertEquals(CoverAdActivity::class.java.name, started.component!!.className)
        val ad = started.getParcelableExtra<AdBean>("key_cover_ad")!!
        assertEquals(server.store.seed.o("cover_ads").o("launch").str("title"), ad.title)
        assertEquals(2, ad.adType)

        val cover = Robolectric.buildActivity(CoverAdActivity::class.java, started).setup().get()
        assertEquals(false, cover.isFinishing)
        // Its third-party code waits for the tracker page, then goes into the page's script.
        val tracker = cover.findViewById<EtThirdPartyWebView>(R.id.third_party_ad_webview)
        assertEquals(EtThirdPartyWebView.LOCAL_HTML_FILE_PATH, shadowOf(tracker).lastLoadedUrl)
        tracker.webViewClient.onPageFinished(tracker, EtThirdPartyWebView.LOCAL_HTML_FILE_PATH)
        assertEquals("javascript:addImage('${server.store.seed.o("cover_ads").o("launch").str("third_party_code")}');", shadowOf(tracker).lastLoadedUrl)
    }

    @Test
    fun paidNoAdKeepsTheCoverAdClosed() {
        val premium = get<IEtPreference>(IEtPreference::class.java).premium()
        premium.enableNoAd = true
        try {
            val screen = bringAppToFront()
            val settle = System.currentTimeMillis() + 1_500
            idleUntil { System.currentTimeMillis() > settle }
            assertNull(shadowOf(screen).nextStartedActivity)
        } finally {
            premium.enableNoAd = false
        }
    }

    /** A tap on the cover ad opens its content: the ad's link in the app's web page. */
    @Test
    fun aTappedCoverAdOpensItsContent() {
        val screen = bringAppToFront()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val cover = start(shadowOf(screen).nextStartedActivity).get()

        cover.findViewById<View>(R.id.et_ad_view_container).performClick()
        val opened = shadowOf(cover).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(server.store.seed.o("cover_ads").o("launch").str("link_url"), opened.getStringExtra("net.lantetix.ETstar.Url"))
    }

    /** A cover ad whose video the back end answers with an error (no body) still shows, and nothing crashes. */
    @Test
    fun aCoverAdWhoseVideoTheBackEndLacksStillShows() {
        server.store.seed.o("cover_ads").o("launch").apply {
            addProperty("file_width2", "1080"); addProperty("file_heigh2", "608"); addProperty("file_video", BASE + "video/ad_launch.mp4")
        }
        val screen = bringAppToFront()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val cover = start(shadowOf(screen).nextStartedActivity).get()
        assertEquals(View.VISIBLE, cover.findViewById<View>(R.id.et_video_view_container).visibility)

        // the video's download is asked for and answered 404
        val settle = System.currentTimeMillis() + 3_000
        idleUntil { System.currentTimeMillis() > settle }
        assertEquals(false, cover.isFinishing)
    }
}
