package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.testing.await
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.core.os.bundleOf
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.view.fragment.ChannelFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.tapNewsRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A tapped news item of a channel list opens the swipe pager on that article of the stored list, with its footer. */
class NewsPagerActivityTest : AppTest() {

    /** The pager, opened as the channel list's tapped row "Film festival names its jury" (article 1004) opens it. */
    private fun openPager(): Activity {
        val tab = TabBean(101, "Entertainment", false, false, "new", "https://api.newsapp.example/etstar/v2/news/list?ch=101",
            "", "", 0, "", 2, true, false, false, false, 1)
        val fragment = ChannelFragment().apply {
            arguments = bundleOf("m1_title" to "News", "net.lantetix.ETstar.MenuId" to 1L, "m2_position" to 1,
                "is_view_pager" to true, "net.lantetix.ETstar.TabBean" to tab, "net.lantetix.ETstar.IsFromChannelFrame" to true)
        }
        val host = hostFragment(fragment)
        idleUntil { newsTitles(fragment.adapter).size == 3 }

        tapNewsRow(fragment.requireView(), "Film festival names its jury")
        val intent = nextStarted(host)!!
        assertEquals(NewsPagerActivity::class.java.name, intent.component!!.className)
        val pager = start(intent).get()
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1004" in it.query.values } }
        return pager
    }

    @Test
    fun tappedNewsOpensThePagerOnThatArticle() {
        loadApiList()
        signIn()
        val pager = openPager()

        // The footer: the bookmark is kept for the member, the comment button opens the article's comments, share sends its link.
        pager.findViewById<View>(R.id.et_footer_btn_bookmark).performClick()
        idleUntil { server.store.bookmarks.values.flatten().any { it.mainId == 1004L } }
        pager.findViewById<View>(R.id.et_footer_btn_comment_icon).performClick()
        assertEquals(CommentActivity::class.java.name, nextScreen(pager)!!.component!!.className)
        pager.findViewById<View>(R.id.et_footer_btn_native_share).performClick()
        val share = nextScreen(pager)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("from=etstar_app"))
    }

    /** A page shown before its article has arrived waits for it: no "no longer available" error pops up. */
    @Test
    fun pageShownBeforeItsArticleArrivesShowsNoError() {
        loadApiList()
        server.router.delays["news/content"] = 1_000
        openPager()
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** On the pager too, the page's start starts the footer's count-down, and its end earns the bound member the read task. */
    @Test
    fun readArticleCountsDownAndIsRewarded() {
        loadApiList()
        val account = server.store.accounts.first { it.mid == "1001" }
        account.profile.addProperty("etmall_acct_id", "EM1001")
        account.rewardedTasks["1010"] = System.currentTimeMillis() / 1000
        signIn()
        await(GlobalContext.get().get<IPointTaskRepository>().memberTasks)
        // The footer's count-down plays only in a window shown as on a device.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        val pager = try { openPager() } finally { System.clearProperty("robolectric.areWindowsMarkedVisible") }
        val list = pager.findViewById<RecyclerView>(R.id.list)
        val page = list.findViewHolderForAdapterPosition((list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())!!.itemView as ViewGroup
        val web = (0 until page.childCount).map(page::getChildAt).filterIsInstance<WebView>().single()
        val before = account.points
        shadowOf(web).webViewClient.onPageStarted(web, "https://news.example/1004", null)
        assertTrue(pager.findViewById<LottieAnimationView>(R.id.countdown_animation).isAnimating)
        idleUntil { account.points == before + 2 }
    }
}
