package net.lantetix.phone.app.view.activity

import android.content.Intent
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** J21: a sub-channel of the bar opens its own single-channel list, newest first. */
class SingleChannelActivityTest : AppTest() {

    @Test
    fun subChannelShowsItsChannelsNews() {
        loadApiList()
        val channel = SingleChannelBean(101, "Stars", "https://api.newsapp.example/etstar/v2/news/list?ch=101", "", 0, "")
        val args = SingleChannelActivity.BundleBuilder.with(channel, 1).setM1Title("News").setM2Title("Headlines")
            .setLaunchType(10).build()
        val activity = start(Intent(RuntimeEnvironment.getApplication(), SingleChannelActivity::class.java).putExtras(args)).get()
        val fragment = (activity as SingleChannelActivity).supportFragmentManager.fragments
            .filterIsInstance<SingleChannelFragment>().single()
        idleUntil { newsTitles(fragment.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Singer opens world tour in the capital", "Film festival names its jury", "Drama series wins three awards"),
            newsTitles(fragment.getAdapter()))
    }
}
