/*
 * Calls the provider's getTimeline directly and compares its stories with the stub server's seeded
 * news. The expected stories are the non-adult items, newest date first, at most the requested 10.
 * Each story's action is a deep link whose last path segment is the news id, with blinkfeed as its
 * referrer.
 */
package net.lantetix.phone.module.blinkfeed

import net.lantetix.phone.testing.AppTest
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubserver.bool
import stubserver.long

/** The BlinkFeed host asks the provider for a timeline; each story opens its news by deep link. */
class LanteTixTimelineProviderTest : AppTest() {
    @Test
    fun timelineHoldsTheServersNewsAsBlinkFeedDeepLinks() {
        val provider = LanteTixTimelineProvider()
        // The provider is created by hand, so its context field must be set before getTimeline is
        // called.
        provider.mContext = RuntimeEnvironment.getApplication()

        val timeline = provider.getTimeline(null, null, 10L)!!

        val expected = server.store.news.filter { !it.bool("adult") }.sortedByDescending { it.long("date") }.take(10)
        assertEquals(expected.map { it.long("id").toString() }, timeline.stories.map { it.id })
        val uri = timeline.stories.first().action!!.data!!
        assertEquals(expected.first().long("id").toString(), uri.lastPathSegment)
        assertEquals("blinkfeed", uri.getQueryParameter("referrer"))
        assertTrue(timeline.stories.all { it.filters == listOf("News") })
    }
}
