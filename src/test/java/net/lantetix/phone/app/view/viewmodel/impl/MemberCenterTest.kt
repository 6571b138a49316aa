package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** J57: the member centre's view model loads the signed-in member's tasks and the points shop. */
class MemberCenterTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    @Test
    fun memberCentreLoadsTasksAndShopItems() {
        startProgram()
        var signedIn = false
        GlobalContext.get().get<IMemberXRepository> { parametersOf("test") }
            .login("886", "TW", "0912345678", "secret123").subscribe({ signedIn = true }, { throw it })
        idleUntil { signedIn }

        val centre = MemberCenterViewModel(TaskMonitor("test"))
        centre.initMainList()
        centre.getPointData()
        idleUntil { centre.pointItems.isNotEmpty() }
        assertEquals(true, centre.taskActivate.value)
        assertTrue(centre.mainList.value!!.list.isNotEmpty())
    }
}
