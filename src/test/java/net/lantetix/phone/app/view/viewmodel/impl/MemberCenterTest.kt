package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPetAreaBean
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** J57: the member centre's view model loads the signed-in member's tasks, the points shop and the pet area; J61 its partner page's temp code. */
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
        // The pet area row shows, as the API list names the pets app's store page.
        assertTrue(centre.mainList.value!!.list.any { it is MemberCenterPetAreaBean })
    }

    /** J61: the member centre's partner page asks for a temp code; the list hands the page one the back end issued for the member. */
    @Test
    fun partnerPageGetsATempCodeOfTheSignedInMember() {
        loadApiList()
        signIn()
        val centre = MemberCenterViewModel(TaskMonitor("test"))
        centre.requestTempCode()
        idleUntil { centre.mainList.value?.payload is PLTempCode }
        assertEquals("m1001", server.store.tempCodes[(centre.mainList.value!!.payload as PLTempCode).code])
    }
}
