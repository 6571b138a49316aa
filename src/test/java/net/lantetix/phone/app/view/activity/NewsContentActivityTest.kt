package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J14: one article opened from its link (as the web client builds it) shows its content and counts a page view. */
class NewsContentActivityTest : AppTest() {

    private fun openArticle(): Pair<NewsContentActivity, NewsContentFragment> {
        loadApiList()
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(1001, 1).setM1Title("Entertainment").build())
        val activity = start(intent).get() as NewsContentActivity
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NewsContentFragment>().single()
        idleUntil { fragment.newsTitle == "Singer opens world tour in the capital" }
        return activity to fragment
    }

    @Test
    fun opensOneArticleWithItsContentAndCountsAPageView() {
        openArticle()
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1001" in it.query.values } }
    }

    /** Issue 40: the page's video going fullscreen hides the article's footer; leaving fullscreen shows it again. */
    @Test
    fun fullscreenVideoHidesTheFooter() {
        val (activity, fragment) = openArticle()
        val footer = activity.findViewById<View>(R.id.web_footer_bar)
        idleUntil { footer.visibility == View.VISIBLE }
        val client = shadowOf(fragment.mainView).webChromeClient!!
        client.onShowCustomView(FrameLayout(activity), WebChromeClient.CustomViewCallback { })
        assertEquals(View.GONE, footer.visibility)
        client.onHideCustomView()
        assertEquals(View.VISIBLE, footer.visibility)
    }
}
