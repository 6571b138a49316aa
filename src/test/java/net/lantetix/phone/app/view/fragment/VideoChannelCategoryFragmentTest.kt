/*
 * Tests the video tab's catalogue and the screens it starts, against the test server. Each test
 * begins with catalogue(), which hosts the fragment and waits for its category list. It then calls
 * the fragment's click handlers directly and relaunches the intent that nextStarted reports as the
 * next activity. Rows are found by walking the view tree: list() finds the first RecyclerView and
 * find() finds an exact text. The follow tests sign in after the catalogue is hosted, then check
 * the bookmarks in the server store that belong to the subcategory campaign, and in one case the
 * device's SubcategoryBookmarkDao.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.SeeAllActivity
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.activity.SubscriptionActivity
import net.lantetix.phone.app.view.activity.VideoHostActivity
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.etview.impl.EtLottieToggleView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.adapter.VideoChannelCategoryAdapter
import net.lantetix.phone.widget.recyclerview.adapter.SubscriptionListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The video tab's catalogue and the screens it opens: see all of a category, a
 * programme's page and the followed programmes list.
 */
class VideoChannelCategoryFragmentTest : AppTest() {

    /**
     * Loads the API list, hosts the catalogue and waits until its category list is non-empty;
     * every test starts here.
     */
    private fun catalogue(): VideoChannelCategoryFragment {
        loadApiList()
        val fragment = VideoChannelCategoryFragment.newInstance(VideoChannelCategoryFragment.EntryArgs(0))
        hostFragment(fragment)
        idleUntil { !fragment.viewModel.videoChannelCategoryList.value.isNullOrEmpty() }
        return fragment
    }

    /**
     * Depth-first: the first RecyclerView in the tree, or null.
     */
    private fun list(root: View): RecyclerView? = when (root) {
        is RecyclerView -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { list(root.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first: the first TextView whose text equals text exactly.
     */
    private fun find(root: View, text: String): View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row titled [title] and returns the intent the player was started with. */
    private fun play(screen: android.app.Activity, title: String): android.content.Intent {
        // Drains the activities already started, so that nextStarted after the click returns the
        // player and not an earlier screen.
        while (shadowOf(screen).nextStartedActivity != null) Unit // the screens started before
        // Searches only within the first RecyclerView of the screen's window.
        find(list(screen.window.decorView)!!, title)!!.performClick()
        val player = nextStarted(screen)!!
        assertEquals(VideoHostActivity::class.java.name, player.component!!.className)
        return player
    }

    @Test
    fun catalogueListsCategoriesWithTheirNewestVideosAndTheProgrammes() {
        // Rows are mixed: type 0 holds a category with its videos, and type 1 holds a programme.
        val rows = catalogue().viewModel.videoChannelCategoryList.value!!
        val drama = rows.first { it.type == 0 && it.label == "Drama" }
        // Drama's videos are listed with episode 2 before episode 1.
        assertEquals(listOf("City Lights episode 2", "City Lights episode 1"), drama.videos.map { it.title })
        // The programme rows come in this order, read from each row's channel title.
        assertEquals(listOf("Evening News", "City Lights", "Star Talk"), rows.filter { it.type == 1 }.map { it.channel?.title })
    }

    @Test
    fun seeAllOfACategoryListsAllItsVideos() {
        val fragment = catalogue()
        // See all is opened from the type 2 row labelled Drama.
        fragment.onSeeAllClicked(fragment.viewModel.videoChannelCategoryList.value!!.first { it.type == 2 && it.label == "Drama" })
        // The intent the fragment started is relaunched and must be a SeeAllActivity.
        val seeAll = start(nextStarted(fragment.requireActivity())!!).get() as SeeAllActivity
        idleUntil { !seeAll.seeAllViewModel.videoList.value.isNullOrEmpty() }
        assertEquals(listOf("City Lights episode 2", "City Lights episode 1"), seeAll.seeAllViewModel.videoList.value!!.map { it.title })
        // A tapped row opens the player on that video.
        assertEquals("City Lights episode 2", play(seeAll, "City Lights episode 2").getParcelableExtra<VideoBean>("net.lantetix.ETstar.DefaultVideoBean")!!.title)
    }

    @Test
    fun programmePageListsItsVideos() {
        val fragment = catalogue()
        val program = fragment.viewModel.videoChannelCategoryList.value!!.first { it.type == 1 && it.label == "Star Talk" }
        // The programme page is opened through the same handler that a tap on the programme row
        // uses, with position 0.
        fragment.onSubscriptionClicked(0, program.channel!!, program.isShowOnLine)
        val page = start(nextStarted(fragment.requireActivity())!!).get() as SubcategoryActivity
        idleUntil { newsTitles(list(page.window.decorView)?.adapter).isNotEmpty() }
        // The page lists exactly these two videos, in this order.
        assertEquals(listOf("Star Talk: the singer on tour", "Star Talk: festival jury"), newsTitles(list(page.window.decorView)?.adapter))
        // A tapped video opens the player on it, within its programme.
        val player = play(page, "Star Talk: the singer on tour")
        assertEquals("Star Talk: the singer on tour", player.getParcelableExtra<VideoBean>("net.lantetix.ETstar.DefaultVideoBean")!!.title)
        // The player also receives the programme the video was opened from.
        assertEquals("Star Talk", player.getParcelableExtra<SubcategoryBean>("net.lantetix.ETstar.SubcategoryBean")!!.title)
    }

    @Test
    fun programmeFollowedFromTheListIsBookmarkedOnTheServer() {
        val fragment = catalogue()
        // Signs in after the catalogue is hosted and before the follow is made.
        signIn()
        // The add-subscription handler starts the followed programmes list, taking the first
        // subcategory.
        fragment.onAddSubscriptionClicked(fragment.viewModel.subcategoryList!!.first())
        val screen = start(nextStarted(fragment.requireActivity())!!).get() as SubscriptionActivity
        // Lets the list screen load its programmes before the adapter is read.
        idle()
        val adapter = list(screen.window.decorView)!!.adapter as SubscriptionListAdapter
        // Calls the row's checkbox listener directly with checked set to true.
        adapter.listener!!.onCheckboxChecked(adapter.list!!.first { it.title == "City Lights" }, true)
        // Bookmarks are grouped in the store, so they are flattened; only those of the subcategory
        // campaign count.
        idleUntil { server.store.bookmarks.values.flatten().any { it.campaign == EtAppController.bookmarkSubcategoryCampaign } }
        // The only follow is City Lights' bookmark, with main id 602.
        assertEquals(listOf(602L), server.store.bookmarks.values.flatten().filter { it.campaign == EtAppController.bookmarkSubcategoryCampaign }.map { it.mainId })
        // The follow is kept on the device too.
        idleUntil { await(GlobalContext.get().get<SubcategoryBookmarkDao>().getAll()).map { it.id } == listOf(602L) }
        // Unchecked again, the programme is no longer followed.
        adapter.listener!!.onCheckboxChecked(adapter.list!!.first { it.title == "City Lights" }, false)
        // Unchecking removes every bookmark of the subcategory campaign.
        idleUntil { server.store.bookmarks.values.flatten().none { it.campaign == EtAppController.bookmarkSubcategoryCampaign } }
    }

    @Test
    fun programmeFollowedOnItsPageIsBookmarkedOnTheServerAndUnfollowedAgain() {
        val fragment = catalogue()
        signIn()
        val program = fragment.viewModel.videoChannelCategoryList.value!!.first { it.type == 1 && it.label == "City Lights" }
        fragment.onSubscriptionClicked(0, program.channel!!, program.isShowOnLine)
        val page = start(nextStarted(fragment.requireActivity())!!).get() as SubcategoryActivity
        val follow = page.findViewById<EtLottieToggleView>(R.id.subscription_check_box_with_text)
        // Reads the server's followed programme ids each time it is called.
        val followed = { server.store.bookmarks.values.flatten().filter { it.campaign == EtAppController.bookmarkSubcategoryCampaign }.map { it.mainId } }
        idleUntil { follow.visibility == View.VISIBLE }
        follow.performClick()
        idleUntil { followed().isNotEmpty() }
        assertEquals(listOf(602L), followed())
        // The second click must unfollow, so it waits until the toggle shows the TOGGLE state.
        idleUntil { follow.getState() == EtLottieToggleView.TOGGLE }
        follow.performClick()
        idleUntil { followed().isEmpty() }
    }

    /** A follow tapped on the programme's page after the back end ended the member's session asks the member to sign in again. */
    @Test
    fun programmeFollowedAfterTheSessionEndedAsksToSignInAgain() {
        val fragment = catalogue()
        signIn()
        val program = fragment.viewModel.videoChannelCategoryList.value!!.first { it.type == 1 && it.label == "City Lights" }
        fragment.onSubscriptionClicked(0, program.channel!!, program.isShowOnLine)
        val page = start(nextStarted(fragment.requireActivity())!!).get() as SubcategoryActivity
        val follow = page.findViewById<EtLottieToggleView>(R.id.subscription_check_box_with_text)
        idleUntil { follow.visibility == View.VISIBLE }
        // The back end drops the session (as when it runs out); the device still holds the sign-in.
        synchronized(server.store) { server.store.accounts.forEach { it.token = null } }
        // The device still holds the sign-in, but the server no longer accepts the session for
        // this follow.
        follow.performClick()
        // Passes only when a dialog that is still showing carries the sign-in request message.
        idleUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                page.getString(R.string.member_login_request_dialog_message)
        }
    }

    /** A programme followed on its catalogue row shows followed, and a second tap unfollows it. */
    @Test
    fun programmeFollowedOnItsRowShowsFollowedAndASecondTapUnfollowsIt() {
        val fragment = catalogue()
        signIn()
        val recycler = list(fragment.requireView())!!
        // The adapter position of the City Lights programme row.
        val at = (recycler.adapter as VideoChannelCategoryAdapter).list.indexOfFirst { it.channel?.title == "City Lights" }
        // Each call scrolls to the row, idles and fetches its holder afresh, because the row may
        // be rebound after the follow.
        val box = { recycler.scrollToPosition(at); idle(); recycler.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<EtToggleView>(R.id.subscription_check_box) }
        val followed = { server.store.bookmarks.values.flatten().filter { it.campaign == EtAppController.bookmarkSubcategoryCampaign } }
        box().performClick()
        // Waits for both the server bookmark and bookmarkLoading reaching 2, then idles so the row
        // can redraw before its state is read.
        idleUntil { followed().isNotEmpty() && fragment.viewModel.bookmarkLoading.value == 2 }
        idle()
        assertTrue(box().isToggle())
        box().performClick()
        idleUntil { followed().isEmpty() }
    }

    /** With nothing followed, the subscription bar's "+" opens the followed programmes list. */
    @Test
    fun emptySubscriptionBarsPlusOpensTheFollowedProgrammes() {
        val fragment = catalogue()
        val recycler = list(fragment.requireView())!!
        // Position 0 is the subscription bar; its empty view is visible while nothing is followed.
        idleUntil { recycler.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.empty_view)?.visibility == View.VISIBLE }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.empty_view).performClick()
        // A tap on the empty bar starts SubscriptionActivity.
        assertEquals(SubscriptionActivity::class.java.name, nextStarted(fragment.requireActivity())?.component?.className)
    }
}
