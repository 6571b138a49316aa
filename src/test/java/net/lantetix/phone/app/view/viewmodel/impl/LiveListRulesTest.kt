package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import net.lantetix.phone.testing.AppTestRunner

/**
 * The live list's rules: lives are grouped by the time now (playing, about to start, later
 * programmes; ended ones dropped), each group labelled on its first item, the stored reminders
 * flag their items, and the next start is the earliest still to come.
 */
@RunWith(AppTestRunner::class)
class LiveListRulesTest {

    private val minute = 60_000L
    private val now = System.currentTimeMillis()

    private fun live(id: Long, ready: Long, start: Long, end: Long) = LiveBean(
        "Live $id", "", id, "v$id", "", "", "", ready, start, end, 1, "", "", false, "", arrayListOf()
    )

    @Test
    fun livesAreGroupedByTimeEndedOnesDroppedAndRemindersFlagTheirItems() {
        val viewModel = LiveListViewModel()
        val playingLong = live(1, 0, now - 60 * minute, now + 60 * minute)
        val playingShort = live(2, 0, now - 10 * minute, now + 10 * minute)
        val ready = live(3, now - minute, now + 5 * minute, now + 60 * minute)
        val laterB = live(4, 0, now + 300 * minute, now + 360 * minute)
        val laterA = live(5, now + 100 * minute, now + 120 * minute, now + 180 * minute)
        val ended = live(6, 0, now - 120 * minute, now - 60 * minute)

        val items = viewModel.processLiveList(listOf(playingLong, laterB, ended, ready, playingShort, laterA))

        // playing: the one ending last first; the others: the one starting first first
        assertEquals(listOf(1L, 2L, 3L, 5L, 4L), items.map { it.id })
        assertEquals(listOf(Item.GROUP_ID_LIVE_IS_PLAYING, Item.GROUP_ID_LIVE_IS_PLAYING, Item.GROUP_ID_UPCOMING_TO_LIVE,
            Item.GROUP_ID_PROGRAM_LIST, Item.GROUP_ID_PROGRAM_LIST), items.map { it.groupId })
        assertEquals(listOf(true, false, true, true, false), items.map { it.isTopItem })
        assertEquals(listOf(true, true, false, false, false), items.map { it.isLive })

        val anyReminder = viewModel.appendReminders(listOf(LiveReminderBean(4L, laterB.startTime, laterB.endTime, "")), items)
        assertTrue(anyReminder)
        assertEquals(listOf(4L), items.filter { it.hasReminder() }.map { it.id })
        assertFalse(viewModel.appendReminders(emptyList(), items))

        assertEquals(ready.startTime, viewModel.getNextLiveTime(items))
        assertEquals(0L, viewModel.getNextLiveTime(items.filter { it.isLive }))
    }
}
