package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Test

/** J12: the video-news tab lists its channel's videos, newest first. */
class VideoNewsFragmentTest : AppTest() {

    @Test
    fun videoTabListsItsVideosNewestFirst() {
        loadApiList()
        val tab = TabBean(104, "Video news", false, false, "", "https://api.newsapp.example/etstar/v2/news/list?ch=104",
            "", "", 0, "", 5, false, false, true, false, 1)
        // The arguments ChannelPagerAdapter gives a video tab's page.
        val args = VideoNewsFragment.BundleBuilder.with(tab.toSingleChannel()).setM1Title("News").setM2Title(tab.title)
            .setM2Position(4).setTabBean(tab).setLaunchType(0).setRootId(android.R.id.content).build()
        args.putBoolean("net.lantetix.ETstar.IsFromChannelFrame", true)
        val fragment = VideoNewsFragment().apply { arguments = args }
        hostFragment(fragment)
        idleUntil { newsTitles(fragment.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Rain warning for the north", "Driverless buses on test"), newsTitles(fragment.getAdapter()))
    }
}
