/*
 * Opens the coverage screen the way a push does: EtLauncher.launchCoverage from a bare activity,
 * then starting the intent it queued. One test checks the article titles that CoverageFragment's
 * adapter lists, in order. The other writes a long description into the seed and measures where
 * the header text sits in the window against 16dp side margins on a 411dp-wide screen.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.CoverageFragment
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.objs

/** A coverage push ("o") opens the topic page with the topic's articles. */
class CoverageActivityTest : AppTest() {

    @Test
    fun coveragePushOpensTheTopicWithItsArticles() {
        loadApiList()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        EtLauncher.launchCoverage(from, 801, "World tour", 1, false)
        val activity = start(nextStarted(from)!!).get() as CoverageActivity
        idle(500)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CoverageFragment>().single()
        idleUntil { newsTitles(fragment.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Singer opens world tour in the capital", "Film festival names its jury", "Drama series wins three awards"),
            newsTitles(fragment.getAdapter()))
    }

    /** A description of two lines keeps the header's 16dp side margins, as one of a line does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    @Config(qualifiers = "w411dp-h1280dp")
    fun aTwoLineDescriptionKeepsTheSideMargins() {
        loadApiList()
        server.store.seed.objs("coverages").single().addProperty("description",
            "Every stop of the tour, from the opening night at the harbour to the last encore in the capital's new arena")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        EtLauncher.launchCoverage(from, 801, "World tour", 1, false)
        val activity = start(nextStarted(from)!!).get()
        var text: TextView? = null
        // The view counts only once it is shown and laid out with more than one line. Before
        // layout it has no layout, and the ?: 0 makes that case fail the check.
        idleUntil { text = activity.findViewById<TextView>(R.id.toolbarDescription)?.takeIf { it.isShown && (it.layout?.lineCount ?: 0) > 1 }; text != null }
        // Converts 16dp to pixels, for example 32 px at a density of 2.0.
        val margin = 16 * activity.resources.displayMetrics.density
        val shown = text!!
        val left = IntArray(2).also(shown::getLocationInWindow)[0]
        val width = activity.window.decorView.width
        // Both the left edge and the right edge must stay inside the margins.
        assertTrue("$left..${left + shown.width} of $width", left >= margin && left + shown.width <= width - margin)
    }
}
