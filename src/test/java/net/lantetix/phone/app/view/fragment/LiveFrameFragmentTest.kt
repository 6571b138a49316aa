package net.lantetix.phone.app.view.fragment

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.activity.startMainPage
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.app.view.receiver.AlarmReceiver
import net.lantetix.phone.app.view.receiver.DeviceBootReceiver
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * From the main page's video tab: the frame's pages (the catalogue, the live list,
 * the special channels) come from the back-end replacement; a reminder set on the live list arms
 * the exact alarm, which re-arms after boot (its firing is LiveReminderNotificationTest's).
 */
class LiveFrameFragmentTest : AppTest() {

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> views(v: View?, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it), type) }
        else -> emptyList()
    }

    private inline fun <reified T : Fragment> LiveFrameFragment.page(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isVisible }

    @Test
    fun videoTabShowsTheCatalogueTheLiveListAndTheSpecialChannelAndARemindedLiveRingsOnTime() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val main = startMainPage()
        // The video tab opens on the live page once the main page knows a programme is live. It is tapped once the
        // main page shows the page its intent asked for (the menu page, when the menu has loaded), which would
        // otherwise replace the tapped page: the live state and the menu come back in either order.
        val tabs = main.findViewById<TabLayout>(R.id.et_tab_layout)
        idleUntil { main.viewModel.liveState.value != null && main.findForegroundFragment() is CampaignFragment }
        BaseActivity.getShortcutContainer(main).getViewAtPosition(1).performClick()
        idleUntil { main.findForegroundFragment() is LiveFrameFragment }
        val frame = main.findForegroundFragment() as LiveFrameFragment
        idleUntil { tabs.tabCount == 3 }
        // The video and live pages, then the special channels of cevent/tabs (the video and live ones are those pages).
        assertEquals(listOf(main.getString(R.string.bobuting_channel), main.getString(R.string.bobuting_live), "Drama week"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // While a programme is live the tab opens on the live page: it lists the replacement's lives, and
        // "remind me" on a later one arms its exact alarm.
        // The programme's row is listed below the two live rows: the list is scrolled down to it, as the user does.
        idleUntil {
            views(frame.page<LiveListFragment>()?.view, RecyclerView::class.java).firstOrNull()?.run { adapter?.let { scrollToPosition(it.itemCount - 1) } }
            "Basketball final replay" in texts(frame.page<LiveListFragment>()?.view)
        }
        val live = frame.page<LiveListFragment>()!!.requireView()
        val row = views(live, RecyclerView::class.java).first().let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { "Basketball final replay" in texts(it) }
        }
        views(row, EtToggleView::class.java).first().performClick()
        val alarmManager = main.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val reminders = { shadowOf(alarmManager).scheduledAlarms.filter { it.operation != null && shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name } }
        idleUntil { reminders().isNotEmpty() }
        val alarm = reminders().single()
        assertEquals(9002L, shadowOf(alarm.operation).savedIntent.getLongExtra(AlarmReceiver.KEY_VIDEO_ID, 0L))

        // After a reboot the stored reminder is armed again.
        alarmManager.cancel(alarm.operation)
        DeviceBootReceiver().onReceive(main, Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil { reminders().isNotEmpty() }
        assertEquals(alarm.triggerAtMs, reminders().single().triggerAtMs)

        // The video page is the catalogue.
        tabs.getTabAt(0)!!.select()
        idleUntil { frame.page<VideoChannelCategoryFragment>()?.viewModel?.videoChannelCategoryList?.value.isNullOrEmpty() == false }

        // A special channel's tab shows its page.
        tabs.getTabAt(2)!!.select()
        idleUntil { "City Lights episode 1" in texts(frame.page<CEventChannelFragment>()?.view) }
        assertTrue(frame.page<LiveListFragment>() == null)
    }
}
