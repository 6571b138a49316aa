/*
 * Drives ExtLauncherActivity with VIEW intents and checks which screen it starts next. A second
 * set of checks calls DeepLinkUtil.parseDeepLinkUri directly for the type, ids and flags it
 * derives. The open helper first clears the first-run flag and grants the location and
 * notification permissions, then starts the launcher. It waits for the launcher's next started
 * activity and returns that intent for the assertions.
 */
package net.lantetix.phone.module.deeplink

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.PetMemberCenterActivity
import net.lantetix.phone.app.view.activity.ProfileActivity
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.activity.VideoHostActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberProfileActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Deep links opened from outside through ExtLauncherActivity, and the scheme/host rules the
 * parser applies.
 */
class DeepLinkTest : AppTest() {

    /** Opens [uri] from outside on a program that has been opened before (not its first run) and may ask nothing. */
    private fun open(uri: String): Intent {
        GlobalContext.get().get<IEtPreference>().app().isFirstOpenApp = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .setClass(RuntimeEnvironment.getApplication(), ExtLauncherActivity::class.java)
        val activity: Activity = start(intent).get()
        // The target is started after launch, not during it, so the helper idles until one is
        // queued. The peek leaves the intent in place for the following call to take.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun newsLinkOpensTheArticle() {
        val next = open("etstar://news/1002?referrer=blinkfeed")
        assertEquals(NewsContentActivity::class.java.name, next.component!!.className)
        // The numeric path segment becomes the article id extra, and kind arrives as a Short with
        // the value 1.
        assertEquals(1002L, next.getLongExtra("net.lantetix.ETstar.Id", -1))
        assertEquals(1.toShort(), next.getShortExtra("kind", 0))
    }

    @Test
    fun memberBookmarkLinkOpensTheBookmarks() {
        val next = open("lantetix://member/bookmark")
        assertEquals(BookmarkActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun unknownHostStartsTheMainPage() {
        // An unrecognised host still leaves the launcher, by way of the main page.
        val next = open("lantetix://nowhere/5")
        assertEquals(MainPageActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun eachHostLaunchesItsScreen() {
        val main = MainPageActivity::class.java
        // The link, the screen it starts, and for the main page the tab it opens on.
        listOf(
            Triple("etstarcn://dalemon/1005", NewsContentActivity::class.java, null),
            Triple("lantetix://live/9001", VideoHostActivity::class.java, null),
            Triple("lantetix://video/7001", VideoHostActivity::class.java, null),
            Triple("lantetix://videos/602", SubcategoryActivity::class.java, null),
            Triple("lantetix://coverage/9", CoverageActivity::class.java, null),
            Triple("lantetix://member/info", ProfileActivity::class.java, null),
            Triple("lantetix://pets/member/info", PetMemberProfileActivity::class.java, null),
            Triple("lantetix://pets", PetMemberCenterActivity::class.java, null),
            Triple("lantetix://launch", main, 0),
            Triple("etstar://news/abc?referrer=news_widget", main, 0),
            Triple("lantetix://live", main, 1),
            Triple("lantetix://videos", main, 1),
            Triple("lantetix://menu/2", main, 2),
            Triple("lantetix://member", main, 4),
        ).forEach { (uri, screen, tab) ->
            val next = open(uri)
            // The uri is the assertion message, so a failure names the link that broke.
            assertEquals(uri, screen.name, next.component!!.className)
            // tab is null except for the main page, whose EntryPage extra picks the tab. A -1
            // means the extra was missing.
            tab?.let { assertEquals(uri, it, next.getIntExtra("net.lantetix.ETstar.EntryPage", -1)) }
        }
    }

    @Test
    fun schemesAndHostsResolveToTheirTypes() {
        // The parsed type is an ordinal into DeepLinkType.values(), so these checks rely on the
        // enum's order.
        fun type(uri: String) = DeepLinkType.values()[DeepLinkUtil.parseDeepLinkUri(Uri.parse(uri)).type]
        assertEquals(DeepLinkType.News, type("lantetix://news/12"))
        // The host is the same as news/12, but with a non-numeric id it gives the news list
        // instead of an article.
        assertEquals(DeepLinkType.NewsList, type("etstar://news/abc"))
        assertEquals(DeepLinkType.Lemon, type("etstarcn://dalemon/7"))
        assertEquals(DeepLinkType.Live, type("lantetix://live/3"))
        assertEquals(DeepLinkType.LiveList, type("lantetix://live"))
        assertEquals(DeepLinkType.Video, type("lantetix://video/7001"))
        assertEquals(DeepLinkType.VideosSubcategory, type("lantetix://videos/40"))
        assertEquals(DeepLinkType.VideoList, type("lantetix://videos"))
        assertEquals(DeepLinkType.Menu, type("lantetix://menu/2"))
        assertEquals(DeepLinkType.Coverage, type("lantetix://coverage/9"))
        assertEquals(DeepLinkType.NewsList, type("lantetix://launch"))
        assertEquals(DeepLinkType.MemberProfile, type("lantetix://member/info"))
        // A further member/info path picks the profile, and the bare host picks the member center.
        assertEquals(DeepLinkType.MemberCenter, type("lantetix://member"))
        assertEquals(DeepLinkType.PetMemberProfile, type("lantetix://pets/member/info"))
        assertEquals(DeepLinkType.PetMemberCenter, type("lantetix://pets"))
        // An unknown host, the pets login request and another app's scheme are no deep links.
        assertFalse(DeepLinkUtil.parseDeepLinkUri(Uri.parse("lantetix://nowhere/5")).isDeepLink)
        // Unlike the other pets paths, login/request resolves to Default.
        assertEquals(DeepLinkType.Default, type("lantetix://pets/login/request"))
        // This build opens no leaderboard from a link.
        assertEquals(DeepLinkType.Default, type("lantetix://hot"))
        // https is none of the app's schemes, so the same host and path give Default.
        assertEquals(DeepLinkType.Default, type("https://news/12"))
        // Only the "etstar" scheme keeps the opened screen in the current task.
        assertFalse(DeepLinkUtil.parseDeepLinkUri(Uri.parse("etstar://news/12")).isFromInternal)
        // The first numeric segment becomes id and the second becomes subId.
        val ids = DeepLinkUtil.parseDeepLinkUri(Uri.parse("lantetix://news/12/34/56"))
        assertEquals(12L to 34L, ids.id to ids.subId)
    }
}
