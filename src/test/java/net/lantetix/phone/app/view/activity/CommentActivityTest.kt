/*
 * Runs the comment screen end to end against the stub server. Each test calls startProgram, opens
 * article 1001's board through openComments, and waits with idleUntil until the rows that
 * comments() reads from the paging snapshot appear. It then acts through CommentClickEvent values,
 * the input bar or dialogs, and checks both the board's rows and server.store. The report-dialog
 * test draws the dialog into a bitmap, once at night and once by day. The Facebook-tab tests read
 * the URL that the tab's WebView last loaded.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.Comment

/**
 * The comment screen as the article footer opens it (CommentActivity.newIntent
 * with its EntryArgs), its board through CommentViewModel, CommentRepository (CommentDao, paging) and
 * the comment API on the back-end replacement.
 */
class CommentActivityTest : CommentBoardTest() {

    @Test
    fun member_readsAndRepliesToReplies_andPostsACommentThatIsListed() {
        startProgram(signIn = true)
        val activity = openComments(1)
        val board = activity.board()
        // Clicks on rows that are not loaded yet would have nothing to act on, so each test first
        // waits until c1 is in the snapshot.
        idleUntil { board.comments().any { it.id == "c1" && it.content == "Great show last night!" } }

        // the editor's reply shows under its comment once that is expanded
        board onClick CommentClickEvent.ViewReply("c1", true)
        idleUntil { board.comments().any { it.content == "Thanks for watching." && it.mainId == "c1" } }

        // a reply to the expanded comment shows under it at once
        board onClick CommentClickEvent.Reply("c1", "Reader")
        activity.send("A reply from the test")
        idleUntil { board.comments().any { it.content == "A reply from the test" && it.mainId == "c1" } }
        // The stored record's parentId backs up the row's mainId, so the reply really went to the
        // server under c1 and is not only a local row.
        assertEquals("c1", server.store.comments.single { it.content == "A reply from the test" }.parentId)

        // a new comment shows at once, kept locally until the board is loaded again
        activity.send("First from the test")
        idleUntil { board.comments().any { it.content == "First from the test" } }
        // isMocked marks the locally kept row shown before a reload, while the server already
        // holds the comment under the signed-in member 1001.
        assertTrue(board.comments().first { it.content == "First from the test" }.isMocked)
        assertEquals("1001", server.store.comments.single { it.content == "First from the test" }.mid)

        // pulled again every 3 s, as a user does while the board has not reloaded yet
        var steps = 0
        // The lambda runs on every idle pass, and steps++ % 30 is 0 on passes 0, 30 and 60, so the
        // first pass refreshes at once and every thirtieth pass after it refreshes again. The wait
        // ends when the row for that text is no longer mocked, which only a reloaded board gives.
        idleUntil(timeoutMs = 30_000) {
            if (steps++ % 30 == 0) board.pullToRefresh()
            board.comments().any { it.content == "First from the test" && !it.isMocked }
        }
        val listed = board.comments().first { it.content == "First from the test" }
        // The id must be the one the server assigned, which shows that the listed row came from
        // the reload. isDeletable holds because the comment is the member's own.
        assertEquals(server.store.comments.single { it.content == "First from the test" }.id, listed.id)
        assertTrue(listed.isDeletable)
    }

    /** A comment the member liked before shows as liked when the board opens. */
    @Test
    fun member_seesTheCommentLikedBeforeAsLiked() {
        // likes is a set of member ids (see the setOf check below), and 1001 is added before
        // sign-in so the very first load already carries it.
        server.store.comments.first { it.id == "c1" }.likes += "1001"
        startProgram(signIn = true)
        val board = openComments(1).board()
        idleUntil { board.comments().any { it.id == "c1" } }
        assertTrue(board.comments().first { it.id == "c1" }.isLiked)
    }

    /** On a board of more than one page, a comment the member liked stays liked once the next page has loaded. */
    @Test
    fun member_likedCommentStaysLikedOnceTheNextPageLoads() {
        // Older comment i is dated i minutes before c1, so o1 is the newest of them and o24 the
        // oldest. With c1 the board has 25 top-level comments, matching openComments(25).
        val c1 = server.store.comments.first { it.id == "c1" }
        c1.likes += "1001"
        // 24 older comments: the first page of 20 holds c1, the next page the last five
        for (i in 1..24) server.store.comments += Comment("o$i", c1.target, "0", "1002", "Editor", "", "Older comment $i", c1.dateSec - i * 60)
        startProgram(signIn = true)
        val board = openComments(25).board()
        idleUntil { board.comments().any { it.id == "c1" } }
        val list = board.fragmentBinding!!.list
        // Each pass scrolls to the current last row to make the list ask for the next page, and
        // the wait ends once o24, the oldest, is listed.
        idleUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            board.comments().any { it.id == "o24" }
        }
        // c1 is read only after the second page has merged in, so a like state lost in that merge
        // would fail here.
        assertTrue(board.comments().first { it.id == "c1" }.isLiked)
    }

    @Test
    fun member_likes_reportsWithTheReportItems_andDeletesOwnComment() {
        startProgram(signIn = true)
        val activity = openComments(1)
        val board = activity.board()
        idleUntil { board.comments().any { it.id == "c1" } }
        board onClick CommentClickEvent.ViewReply("c1", true)
        idleUntil { board.comments().any { it.id == "c2" } }

        // The wait needs both the liked flag and a count of exactly 1. The server's like set then
        // holds only member 1001, so one click stored one like.
        board onClick CommentClickEvent.Like("c1", null, true)
        idleUntil { board.comments().first { it.id == "c1" }.let { it.isLiked && it.likeCount == 1 } }
        assertEquals(setOf("1001"), server.store.comments.first { it.id == "c1" }.likes)

        // the editor's reply is reported with the second of the back end's report items
        assertFalse(board.comments().first { it.id == "c2" }.isDeletable)
        board onClick CommentClickEvent.Report("c2")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val items = ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.radio_group)
        assertEquals(listOf("Spam or advertising", "Abuse or hate", "Off topic"),
            (0 until items.childCount).map { (items.getChildAt(it) as RadioButton).text.toString() })
        (items.getChildAt(1) as RadioButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.send_btn).performClick()
        idleUntil { server.store.comments.first { it.id == "c2" }.reports.contains("1001" to "2") }

        // the member's own comment is deleted, confirmed in its dialog, with its replies
        assertTrue(board.comments().first { it.id == "c1" }.isDeletable)
        board onClick CommentClickEvent.Delete("c1", null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { board.comments().none { it.id == "c1" || it.id == "c2" } }
        // The board loses both c1 and its reply c2, and the server keeps no comment under that
        // target, so the replies were removed along with the comment.
        assertTrue(server.store.comments.none { it.target == "1:1:1001" })
    }

    /**
     * The report dialog as drawn, at night and by day: the reasons, then Cancel and Send side by side
     * under them, each text readable on the box's own fill; a reason enables Send; Cancel closes the dialog (at night),
     * Send reports the comment and is followed by the success dialog (by day).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reportDialogShowsCancelAndSendUnderTheReasons_readableByDayAndAtNight() {
        startProgram(signIn = true)
        // The loop runs twice. The "+" adds the mode to the current qualifiers, and a fresh
        // activity is opened in each pass so that its resources use that mode.
        for (mode in listOf("night", "notnight")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val board = openComments(1).board()
            idleUntil { board.comments().any { it.id == "c1" } }
            board onClick CommentClickEvent.ViewReply("c1", true)
            idleUntil { board.comments().any { it.id == "c2" } }
            board onClick CommentClickEvent.Report("c2")
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            val items = dialog.findViewById<RadioGroup>(R.id.radio_group)
            val cancel = dialog.findViewById<TextView>(R.id.cancel_btn)
            val send = dialog.findViewById<TextView>(R.id.send_btn)
            (items.getChildAt(0) as RadioButton).performClick()
            idle()
            // Send is checked only after a reason has been chosen, since choosing a reason is what
            // enables it.
            assertTrue(send.isEnabled)

            // box gives a view's visible rectangle in screen coordinates, so rectangles from
            // different views can be compared.
            fun box(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
            val seen = "$mode: reasons ${box(items)}, Cancel ${box(cancel)}, Send ${box(send)}"
            assertTrue(seen, box(send).width() > 0 && box(cancel).width() > 0)
            // Cancel must start at or below the reasons' bottom, share Send's top and end at or
            // before Send's left edge, which puts it first in the same row.
            assertTrue(seen, box(cancel).top >= box(items).bottom && box(cancel).top == box(send).top && box(cancel).right <= box(send).left)

            val root = dialog.window!!.decorView
            // The whole decor view is drawn into an ARGB bitmap. Real pixels exist only because
            // the test runs in NATIVE graphics mode.
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            val texts = listOf(dialog.findViewById<TextView>(R.id.title), cancel, send) +
                (0 until items.childCount).map { items.getChildAt(it) as TextView }
            for (text in texts) {
                val area = box(text)
                // Every pixel inside the text's box is counted, and the most frequent colour is
                // taken as the fill behind it, since glyph pixels are fewer than background
                // pixels.
                val behind = (area.left until area.right).flatMap { x -> (area.top until area.bottom).map { picture.getPixel(x, it) } }
                    .groupingBy { it }.eachCount().maxBy { it.value }.key
                val what = "$mode ${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(behind)}"
                // Alpha is checked first because ColorUtils.calculateContrast needs an opaque
                // background, and the && skips the call when the background is not opaque. 4.5 is
                // the WCAG AA ratio for normal text.
                assertTrue(what, Color.alpha(behind) == 255 && ColorUtils.calculateContrast(text.currentTextColor, behind) >= 4.5)
            }

            // By day Send reports with reason index 0, stored as code "1". The success message
            // dialog then replaces the report dialog. At night the same dialog is only cancelled.
            if (mode == "notnight") {
                send.performClick()
                idleUntil { server.store.comments.first { it.id == "c2" }.reports.contains("1001" to "1") }
                val thanks = RuntimeEnvironment.getApplication().getString(R.string.comment_report_success)
                idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == thanks }
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
                assertFalse(dialog.isShowing)
                ShadowDialog.getLatestDialog().dismiss()
            } else {
                cancel.performClick()
                assertFalse(dialog.isShowing)
            }
        }
    }

    @Test
    fun fbTab_showsThePluginPageOfTheArticle() {
        startProgram()
        // The article URL carries a from=app query, which the plug-in page must drop.
        val activity = openComments(1, "https://www.newsapp.example/news/1001?from=app")
        assertEquals(View.VISIBLE, activity.binding.commentTabBar.visibility)

        activity.binding.commentTabBar.getTabAt(1)!!.select()
        // The fragment tagged "FB" has a view only after the tab switch has run, so the test waits
        // before walking that view for its WebView.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("FB")?.view != null }
        val web = activity.supportFragmentManager.findFragmentByTag("FB")!!.requireView().webViews().single()
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(EtProvider.appData.apiList!!.apiFbComment))
        // "news%2F1001" shows the article path passed URL-encoded as a parameter of the plug-in
        // address, and the query it came with is gone.
        assertTrue(url, url.contains("news%2F1001") && !url.contains("from"))
        // The input bar is hidden while the Facebook tab is showing.
        assertEquals(View.GONE, activity.binding.enterCommentContainer.visibility)
    }

    /** Each article's Facebook tab shows its own comment thread (the plug-in's href names the article). */
    @Test
    fun fbTabsOfTwoArticlesShowDifferentThreads() {
        startProgram()
        // Opens the article screen, waits until its content fragment shows the expected title so
        // the footer holds that article, taps the comment icon, then starts the activity that tap
        // launched for a result and returns the Facebook tab's loaded URL.
        fun pluginPage(id: Long, title: String): String {
            val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
                .putExtras(NewsContentActivity.BundleBuilder.with(id, 1).build())
            val article = start(intent).get() as NewsContentActivity
            val content = article.supportFragmentManager.fragments.filterIsInstance<NewsContentFragment>().single()
            idleUntil { content.newsTitle == title }
            article.findViewById<View>(R.id.et_footer_btn_comment_icon).performClick()
            val comments = start(shadowOf(article).nextStartedActivityForResult.intent).get() as CommentActivity
            comments.binding.commentTabBar.getTabAt(1)!!.select()
            idleUntil { comments.supportFragmentManager.findFragmentByTag("FB")?.view != null }
            val web = comments.supportFragmentManager.findFragmentByTag("FB")!!.requireView().webViews().single()
            idleUntil { shadowOf(web).lastLoadedUrl != null }
            return shadowOf(web).lastLoadedUrl
        }
        assertNotEquals(pluginPage(1001, "Singer opens world tour in the capital"), pluginPage(1002, "Home side wins the basketball final"))
    }
}

/**
 * Collects WebViews depth-first through every nested ViewGroup, so single() above asserts there is
 * exactly one in the tab.
 */
private fun View.webViews(): List<WebView> = when (this) {
    is WebView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
    else -> emptyList()
}
