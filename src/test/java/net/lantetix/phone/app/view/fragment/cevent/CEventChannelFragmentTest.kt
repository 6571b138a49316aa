/*
 * Hosts a CEventChannelFragment made by newInstance for one special tab, and reads what it shows
 * by collecting the text of every TextView under its view. Both tests load the API list first and
 * wait for a known programme title before checking, because the content arrives asynchronously.
 * The second test then signs in, taps the subscription box and checks the server store for the
 * resulting bookmark.
 */
package net.lantetix.phone.app.view.fragment.cevent

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import net.lantetix.phone.R
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.utils.EtAppController
import org.junit.Assert.assertEquals

/** A special channel of the video tab shows its header and its focused tab's programmes. */
class CEventChannelFragmentTest : AppTest() {

    /**
     * Depth-first flattening of all TextView texts in view order; other leaf views contribute
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun specialChannelShowsItsHeaderTabsAndTheFocusedTabsProgrammes() {
        loadApiList()
        // The page LiveFrameFragment makes for the first special tab of cevent/tabs.
        val fragment = CEventChannelFragment.newInstance(CEventChannelFragment.EntryArgs(100, CEventTabBean("Drama week", "cev1")))
        hostFragment(fragment)
        // Waits on a programme of the focused tab as the sign that the tab's content has loaded.
        idleUntil { "City Lights episode 1" in texts(fragment.requireView()) }
        val shown = texts(fragment.requireView())
        assertTrue(shown.containsAll(listOf("Drama week", "Series", "Behind the scenes", "City Lights", "City Lights episode 2")))
        // The other tab's programme is not listed until its tab is chosen.
        assertFalse("Star Talk" in shown)
    }

    @Test
    fun programmeFollowedInASpecialChannelIsBookmarkedOnTheServer() {
        loadApiList()
        val fragment = CEventChannelFragment.newInstance(CEventChannelFragment.EntryArgs(100, CEventTabBean("Drama week", "cev1")))
        hostFragment(fragment)
        idleUntil { "City Lights episode 1" in texts(fragment.requireView()) }
        // Signing in after the page has loaded means the subscription tap below runs with a member
        // session.
        signIn()
        fragment.requireView().findViewById<View>(R.id.subscription_check_box).performClick()
        // Bookmarks are stored as lists under keys, so the values are flattened; only entries with
        // the subcategory campaign count, and exactly one, with main id 602, is expected.
        idleUntil { server.store.bookmarks.values.flatten().any { it.campaign == EtAppController.bookmarkSubcategoryCampaign } }
        assertEquals(listOf(602L), server.store.bookmarks.values.flatten().filter { it.campaign == EtAppController.bookmarkSubcategoryCampaign }.map { it.mainId })
    }
}
