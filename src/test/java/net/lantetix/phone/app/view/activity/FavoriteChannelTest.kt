package net.lantetix.phone.app.view.activity

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.app.view.fragment.FavoriteChannelFragment
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.module.viewpager.ChannelSubscription
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The favourite channels screen the launcher opens once the first run is over, for a signed-in member. */
class FavoriteChannelTest : AppTest() {

    private val member get() = server.store.accounts.first { it.realm == "member" }

    @Before
    fun signedInAfterTheFirstRun() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        loadApiList()
        signIn()
        EtProvider.preference.app().isFirstOpenApp = false
    }

    /** Launches the program and opens the channel screen it goes on to. */
    private fun openFromLauncher(): Pair<FavoriteChannelActivity, FavoriteChannelFragment> {
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(FavoriteChannelActivity::class.java.name, intent.component?.className)
        val screen = start(intent).get() as FavoriteChannelActivity
        val fragment = screen.findForegroundFragment() as FavoriteChannelFragment
        idleUntil { fragment.adapter.itemCount > 0 }
        return screen to fragment
    }

    private fun titles(fragment: FavoriteChannelFragment) =
        (fragment.adapter.list as List<FavoriteChannelBean>).map { it.title }

    private fun tap(fragment: FavoriteChannelFragment, title: String) {
        val list: RecyclerView = fragment.recyclerView
        list.findViewHolderForAdapterPosition(titles(fragment).indexOf(title))!!.itemView.performClick()
    }

    @Test
    fun pickedChannelsAreSubscribedAndTheMainPageOpens() {
        val (screen, fragment) = openFromLauncher()
        // The news tabs of the menu, without the one kept on top (Headlines).
        assertEquals(listOf("Entertainment", "Sports", "Tech", "Video news", "Weather", "Horoscope", "Tarot"), titles(fragment))

        tap(fragment, "Sports")
        tap(fragment, "Tech")
        shadowOf(screen).clickMenuItem(R.id.et_action_done)
        idleUntil { screen.isFinishing }

        assertEquals(listOf(102L, 103L), member.channelSort)
        // Kept locally too, for the news tabs.
        assertEquals(listOf(102L, 103L), ChannelSubscription.PrefChSubscription.getIdList(EtAppController.newsMenuId, true))
        assertEquals(MainPageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /** The chooser is done once: the next launch goes on to the main page; its list sits under the description. */
    @Test
    fun theNextLaunchGoesToTheMainPage() {
        val (screen, fragment) = openFromLauncher()
        assertEquals(fragment.requireView().findViewById<View>(R.id.description).bottom, fragment.recyclerView.top)
        tap(fragment, "Sports")
        shadowOf(screen).clickMenuItem(R.id.et_action_done)
        idleUntil { screen.isFinishing }
        shadowOf(screen).clearNextStartedActivities()

        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        assertEquals(MainPageActivity::class.java.name, nextStarted(main)!!.component?.className)
    }

    /** A member whose tab order is saved on the back end skips the chooser: the main page shows the tabs in that order. */
    @Test
    fun aSavedOrderOpensTheMainPageWithIt() {
        member.channelSort = listOf(103L, 101L)
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(MainPageActivity::class.java.name, intent.component?.className)

        val page = start(intent).get() as MainPageActivity
        fun titles() = (page.findForegroundFragment() as? ChannelPagerFragment)?.pagerAdapter
            ?.let { a -> (0 until a.count).map { a.getPageTitle(it).toString() } }.orEmpty()
        idleUntil { "Sports" in titles() }
        assertEquals(listOf("Headlines", "Tech", "Entertainment"), titles().take(3))
        assertEquals(listOf(103L, 101L), member.channelSort)
    }

    /** Back instead of Done subscribes every channel shown. */
    @Test
    fun backSubscribesEveryChannelShown() {
        val (screen, _) = openFromLauncher()
        screen.onBackPressed()
        idleUntil { screen.isFinishing }
        assertEquals(listOf(101L, 102L, 103L, 104L, 105L, 106L, 107L), member.channelSort)
    }

    /** A menu without the news entry has no channels to offer: the screen leaves at once, sending nothing. */
    @Test
    fun menuWithoutNewsLeavesWithoutSubscribing() {
        server.store.menu.removeIf { it.get("id").asLong == EtAppController.newsMenuId }
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val screen = start(shadowOf(main).nextStartedActivity).get()
        idleUntil { screen.isFinishing }
        assertEquals(emptyList<Long>(), member.channelSort)
    }
}
