package net.lantetix.phone.app.view.activity

import android.content.Intent
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** J14: one article opened from its link (as the web client builds it) shows its content and counts a page view. */
class NewsContentActivityTest : AppTest() {

    @Test
    fun opensOneArticleWithItsContentAndCountsAPageView() {
        loadApiList()
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(1001, 1).setM1Title("Entertainment").build())
        val activity = start(intent).get() as NewsContentActivity
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NewsContentFragment>().single()
        idleUntil { fragment.newsTitle == "Singer opens world tour in the capital" }
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1001" in it.query.values } }
    }
}
