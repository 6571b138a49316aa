package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.widget.WebFooterBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** One article opened from its link (as the web client builds it) shows its content and counts a page view. */
class NewsContentActivityTest : AppTest() {

    private fun openArticle(id: Long = 1001, title: String = "Singer opens world tour in the capital"): Pair<NewsContentActivity, NewsContentFragment> {
        loadApiList()
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(id, 1).setM1Title("Entertainment").build())
        val activity = start(intent).get() as NewsContentActivity
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NewsContentFragment>().single()
        idleUntil { fragment.newsTitle == title }
        return activity to fragment
    }

    @Test
    fun opensOneArticleWithItsContentAndCountsAPageView() {
        openArticle()
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1001" in it.query.values } }
    }

    /** The page's video going fullscreen hides the article's footer; leaving fullscreen shows it again. */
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

    /** On a phone's width and density, a guest's and a member's footer draw the read mark,
     *  comment and mood buttons, bookmark and share each in a place of its own, and a tap at each one's middle does its own job. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun footerItemsLieApart() {
        for (member in listOf(false, true)) {
            if (member) { loadApiList(); signIn() }
            // an article with no comments yet: its footer reads "Comment"
            val activity = openArticle(1002, "Home side wins the basketball final").first
            val footer = activity.findViewById<WebFooterBar>(R.id.web_footer_bar)
            // the buttons are enabled (and labelled with their counts) once the page's data has come
            idleUntil { footer.buttonIds.all { footer.findViewById<View>(it).isEnabled } }
            repeat(3) { footer.draw(Canvas(Bitmap.createBitmap(footer.width, footer.height, Bitmap.Config.ARGB_8888))); idle(100) }
            val boxes = listOf(R.id.countdown_animation, R.id.have_read_title, R.id.have_read_unit_text, R.id.et_footer_btn_comment_icon,
                R.id.et_footer_btn_comment_text, R.id.et_footer_btn_mood_icon_switcher, R.id.et_footer_btn_mood_text,
                R.id.et_footer_btn_bookmark, R.id.et_footer_btn_native_share)
                .map { footer.findViewById<View>(it) }.filter { it.isShown && it.width > 0 }
                .map { it.resources.getResourceEntryName(it.id) to Rect().also(it::getGlobalVisibleRect) }
            val overlaps = boxes.flatMapIndexed { i, (a, at) -> boxes.drop(i + 1).filter { Rect.intersects(at, it.second) }.map { "$a $at over ${it.first} ${it.second}" } }
            assertTrue("member $member: $overlaps", boxes.size >= (if (member) 7 else 6) && overlaps.isEmpty())
            // a tap at each button's drawn middle
            val moodList = activity.findViewById<View>(R.id.mood_list)
            fun tap(id: Int, done: () -> Boolean) {
                val box = boxes.first { it.first == activity.resources.getResourceEntryName(id) }.second
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, box.exactCenterX(), box.exactCenterY(), 0))
                }
                idleUntil(done = done)
            }
            fun opened(type: Class<*>) = { shadowOf(activity).nextStartedActivity?.component?.className == type.name }
            tap(R.id.et_footer_btn_comment_icon, opened(CommentActivity::class.java))
            tap(R.id.et_footer_btn_comment_text, opened(CommentActivity::class.java))
            tap(R.id.et_footer_btn_mood_icon_switcher) { moodList.isShown }
            tap(R.id.et_footer_btn_bookmark) {
                if (member) footer.findViewById<View>(R.id.et_footer_btn_bookmark).isSelected
                else ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == activity.getString(R.string.member_login_request_dialog_message)
            }
            ShadowDialog.getLatestDialog()?.dismiss()
            moodList.visibility = View.GONE // closed, so the next tap opens it anew
            tap(R.id.et_footer_btn_mood_text) { moodList.isShown }
            tap(R.id.et_footer_btn_native_share) { shadowOf(activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
        }
    }
}
