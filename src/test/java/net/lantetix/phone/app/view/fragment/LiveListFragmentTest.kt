package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.VideoHostActivity
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Test

/** The live page lists the back end's lives, and a tapped live opens its player. */
class LiveListFragmentTest : AppTest() {

    private fun find(root: View?, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun livePageListsTheLives_andATappedLiveOpensItsPlayer() {
        loadApiList()
        val page = LiveListFragment.newInstance(LiveListFragment.EntryArgs(0))
        val host = hostFragment(page)
        // The programme's row is listed below the two live rows: the list is scrolled down to it, as the user does.
        idleUntil { page.view?.findViewById<RecyclerView>(R.id.list)?.run { adapter?.let { scrollToPosition(it.itemCount - 1) } }; find(page.view, "Basketball final replay") != null }
        generateSequence(find(page.view, "Basketball final replay")) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        val player = nextStarted(host)!!
        assertEquals(VideoHostActivity::class.java.name, player.component!!.className)
        assertEquals(9002L, player.getLongExtra("net.lantetix.ETstar.Id", 0L))
    }
}
