/*
 * Checks the news list layout picker: tapping a container stores the large or small mode in the
 * app preference and swaps which board is visible, and the news tab builds its rows from that
 * stored mode. Each test reads the preference through Koin, starts screens, taps views, then waits
 * with idleUntil until the UI settles before asserting. newsItemLayouts walks the whole fragment
 * tree to find the resumed channel list and reduces its rows to the set of news layouts used. That
 * set stands for the layout choice.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.ChannelFragment
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The list layout picker stores large or small items and highlights the stored choice. */
class NewsLayoutPickerActivityTest : AppTest() {

    @Test
    fun pickingALayoutStoresItAndHighlightsIt() {
        val pref = KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app()
        // The picker is started on its own, not from the settings screen, so only its own handling
        // of taps is tested here.
        val picker = start(Intent(RuntimeEnvironment.getApplication(), NewsLayoutPickerActivity::class.java)).get()

        picker.findViewById<View>(R.id.large_container).performClick()
        assertTrue(pref.displayLargeNewsMode)
        // The two boards are opposites: the picked one is VISIBLE and the other INVISIBLE.
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.large_board).visibility)
        assertEquals(View.INVISIBLE, picker.findViewById<View>(R.id.small_board).visibility)

        picker.findViewById<View>(R.id.small_container).performClick()
        assertEquals(false, pref.displayLargeNewsMode)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.small_board).visibility)
    }

    /** The picker is reached from the member tab's settings; back on the news tab the list shows the picked items. */
    @Test
    fun theNewsTabShowsThePickedLayoutOnReturn() {
        val page = startMainPage()
        val bar = BaseActivity.getShortcutContainer(page)
        bar.getViewAtPosition(0).performClick()
        // Before any pick the news tab is expected to use only the small row layout.
        assertEquals(setOf(R.layout.list_item_news_small), newsItemLayouts(page))

        bar.getViewAtPosition(3).performClick()
        // The picker is started only once the member tab's fragment is in the foreground, so it
        // opens from that tab's state.
        idleUntil { page.findForegroundFragment() is MemberCenterFragment }
        val picker = start(Intent(page, NewsLayoutPickerActivity::class.java))
        picker.get().findViewById<View>(R.id.large_container).performClick()
        // Pausing, stopping and destroying the picker returns control to the main page, and the
        // next tab tap makes the list rebuild from the new preference.
        picker.pause().stop().destroy()

        bar.getViewAtPosition(0).performClick()
        assertEquals(setOf(R.layout.list_item_news_large), newsItemLayouts(page))
    }

    /** In the large layout a row's date sits below its title, not over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    fun largeRowsKeepTheDateOffTheTitle() {
        // The large mode is stored before the main page starts, so the first list is already built
        // with large rows.
        KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app().displayLargeNewsMode = true
        val page = startMainPage()
        BaseActivity.getShortcutContainer(page).getViewAtPosition(0).performClick()
        assertEquals(setOf(R.layout.list_item_news_large), newsItemLayouts(page))
        // A depth-first walk: each fragment comes before the fragments of its child manager, so
        // lists nested inside pagers are also found.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val list = all(page.supportFragmentManager).filterIsInstance<ChannelFragment>().first { it.isResumed && newsTitles(it.adapter).isNotEmpty() }
        // getItemViewType returns the row's layout id, so the first row whose type is the large
        // layout is the first large news row.
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == R.layout.list_item_news_large }
        list.mainView.scrollToPosition(position)
        // scrollToPosition only schedules a layout, so the test waits until the row is bound and
        // measured; an unmeasured row has height 0.
        idleUntil { (list.mainView.findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0) > 0 }
        val row = list.mainView.findViewHolderForAdapterPosition(position)!!.itemView
        fun rect(id: Int) = Rect().also { row.findViewById<View>(id).getHitRect(it) }
        // Rect.intersects is strict, so touching edges do not count: a title ending at y 120 and a
        // date starting at y 120 passes.
        assertFalse(Rect.intersects(rect(R.id.title), rect(R.id.date_time)))
    }

    /** The layouts of the news rows of the news tab's shown list, once it has its news. */
    private fun newsItemLayouts(page: MainPageActivity): Set<Int> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        var list: ChannelFragment? = null
        // The condition is evaluated again on each idle pass and assigns the list it finds, so
        // list holds the match from the pass on which the wait ended.
        idleUntil {
            list = all(page.supportFragmentManager).filterIsInstance<ChannelFragment>()
                .firstOrNull { it.isResumed && newsTitles(it.adapter).isNotEmpty() }
            list != null
        }
        val adapter = list!!.adapter!!
        val news = setOf(R.layout.list_item_news_small, R.layout.list_item_news_large)
        // Rows of other types are dropped, and the set keeps only the distinct layouts: types
        // [other, small, small] give {small}.
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) }.filter { it in news }.toSet()
    }
}
