package net.lantetix.phone.app.view.activity

import androidx.core.os.bundleOf
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.view.fragment.ChannelFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.tapNewsRow
import org.junit.Assert.assertEquals
import org.junit.Test

/** J13: a tapped news item of a channel list opens the swipe pager on that article of the stored list. */
class NewsPagerActivityTest : AppTest() {

    @Test
    fun tappedNewsOpensThePagerOnThatArticle() {
        loadApiList()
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
        start(intent)
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1004" in it.query.values } }
    }
}
