package net.lantetix.phone.app.view.activity

import android.content.Intent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.event.EventChannelFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** J39: the event main page, opened as the main menu's "p" item opens it, shows the event and its focused tab's page. */
class EventMainActivityTest : AppTest() {

    @Test
    fun eventPageShowsTheEventAndItsFocusedTab() {
        loadApiList()
        val intent = Intent(RuntimeEnvironment.getApplication(), EventMainActivity::class.java)
            .putExtras(EventMainActivity.BundleBuilder.with(1).build())
        val page = start(intent).get() as EventMainActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.fragment_container) != null }
        assertEquals("Star contest", page.eventMainViewModel.eventInfo.value?.title)
        assertEquals(listOf("Channel", "Contestants", "Videos"), page.eventMainViewModel.eventInfo.value?.tabs?.map { it.title })
        // The focused tab is the event's channel page.
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_container) is EventChannelFragment)
    }
}
