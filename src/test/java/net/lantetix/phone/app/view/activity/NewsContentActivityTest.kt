package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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

    /** Issue 60 (J14): a member's footer draws its read mark, comment and mood buttons, bookmark and share each in a place of its own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1280dp")
    fun footerItemsLieApart() {
        loadApiList()
        signIn()
        val footer = openArticle().first.findViewById<View>(R.id.web_footer_bar)
        repeat(3) { footer.draw(Canvas(Bitmap.createBitmap(footer.width, footer.height, Bitmap.Config.ARGB_8888))); idle(100) }
        val boxes = listOf(R.id.countdown_animation, R.id.have_read_title, R.id.have_read_unit_text, R.id.et_footer_btn_comment_icon,
            R.id.et_footer_btn_comment_text, R.id.et_footer_btn_mood_icon_switcher, R.id.et_footer_btn_mood_text,
            R.id.et_footer_btn_bookmark, R.id.et_footer_btn_native_share)
            .map { footer.findViewById<View>(it) }.filter { it.isShown && it.width > 0 }
            .map { it.resources.getResourceEntryName(it.id) to Rect().also(it::getGlobalVisibleRect) }
        val overlaps = boxes.flatMapIndexed { i, (a, at) -> boxes.drop(i + 1).filter { Rect.intersects(at, it.second) }.map { "$a $at over ${it.first} ${it.second}" } }
        assertTrue("$overlaps", boxes.size >= 7 && overlaps.isEmpty())
    }
}
