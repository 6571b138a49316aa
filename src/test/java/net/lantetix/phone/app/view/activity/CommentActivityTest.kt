package net.lantetix.phone.app.view.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import net.lantetix.phone.common.etprovider.EtProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * J28: the comment screen as the article footer opens it (CommentActivity.newIntent with
 * its EntryArgs), after the program's start has loaded the API list from the back-end replacement.
 */
class CommentActivityTest : CommentBoardTest() {

    @Test
    fun fbTab_showsThePluginPageOfTheArticle() {
        startProgram()
        val activity = openComments(1, "https://www.newsapp.example/news/1001?from=app")
        assertEquals(View.VISIBLE, activity.binding.commentTabBar.visibility)

        activity.binding.commentTabBar.getTabAt(1)!!.select()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("FB")?.view != null }
        val web = activity.supportFragmentManager.findFragmentByTag("FB")!!.requireView().webViews().single()
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(EtProvider.appData.apiList!!.apiFbComment))
        assertTrue(url, url.contains("news%2F1001") && !url.contains("from"))
        assertEquals(View.GONE, activity.binding.enterCommentContainer.visibility)
    }
}

private fun View.webViews(): List<WebView> = when (this) {
    is WebView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
    else -> emptyList()
}
