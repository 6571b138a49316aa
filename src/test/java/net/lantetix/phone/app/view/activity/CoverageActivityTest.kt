package net.lantetix.phone.app.view.activity

import android.app.Activity
import net.lantetix.phone.app.view.fragment.CoverageFragment
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** J22: a coverage push ("o") opens the topic page with the topic's articles. */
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
}
