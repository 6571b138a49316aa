/*
 * Signs in a pet member, loads the pet centre's one-time tasks through its view model, and opens
 * the pet task list with those tasks, as "view all" does. It then collects one task's reward twice
 * through the list's view model. The stub server's account points show that only the first
 * collection counts. Each step waits on view-model state (oneTimeTasks, loadingState,
 * rewardedTaskInfo) before the next step, because the calls finish asynchronously.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pet centre's one-time tasks in the pet task list, and a task's reward collected once. */
class PetPointTaskListTest : AppTest() {

    /**
     * Reads the stub server's stored points for account p2001. first throws if that account is
     * missing from the seed.
     */
    private fun points() = server.store.accounts.first { it.acc == "p2001" }.points

    @Test
    fun petTaskRewardIsCollectedOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        // Waits until the launched main activity has started its next screen, so start-up is done
        // before signing in.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        PetMemberLoginViewModel().login("0933333333", "petpass1")
        idleUntil { GlobalContext.get().get<IEtPetMember>().isLogin }
        val centre = PetMemberCenterViewModel()
        centre.initMainList()
        centre.getPointData()
        // The task list below is built from these tasks, so it must not start while they are still
        // empty.
        idleUntil { centre.oneTimeTasks.isNotEmpty() }

        // As the pet centre's "view all" opens it.
        val activity = start(PetPointTaskListActivity.newIntent(RuntimeEnvironment.getApplication(),
            PointTaskListBaseActivity.EntryArgs(0, centre.oneTimeTasks))).get() as PetPointTaskListActivity
        val list = activity.pointTaskListViewModel as PetPointTaskListViewModel
        assertEquals(listOf("Complete your profile", "Join the pet family"),
            list.mainList.value!!.map { (it as MemberCenterNewTaskBean).title })
        // Reward id "1001" picks the task whose rewards value sets the expected points rise.
        val join = centre.oneTimeTasks.first { it.pointTaskInfo.id == "1001" }.pointTaskInfo
        val before = points()

        list.getRewards(join)
        // loadingState false marks the reward request as finished. Points and rewardedTaskInfo are
        // read only after that.
        idleUntil { list.loadingState.value == false }
        assertEquals(join, list.rewardedTaskInfo.value)
        // With 50 points before and a reward of 20, this expects 70.
        assertEquals(before + join.rewards, points())

        // The server gives a task's reward once a day.
        list.getRewards(join)
        // The refused second claim clears rewardedTaskInfo to null. Waiting on both values ensures
        // this call's reply has arrived, and the points must stay at before plus one reward, e.g.
        // still 70.
        idleUntil { list.loadingState.value == false && list.rewardedTaskInfo.value == null }
        assertEquals(before + join.rewards, points())
    }
}
