package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.GlobalContext

/**
 * The pet login screen's view model signs a pet member in through the pet repository and API;
 * The pet centre's view model then loads the member's pet point tasks.
 */
class PetMemberTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    private val petMember get() = GlobalContext.get().get<IEtPetMember>()

    private fun login(account: String, password: String): PetMemberLoginViewModel =
        PetMemberLoginViewModel().also { vm ->
            vm.login(account, password)
            idleUntil { vm.loginSuccess.value != null || vm.errorState.value != null }
        }

    @Test
    fun petMemberSignsInWithPhoneAndPassword() {
        startProgram()
        val vm = login("0933333333", "petpass1")
        assertNull(vm.errorState.value)
        assertTrue(petMember.isLogin)
        assertEquals("PET0002001", petMember.member.cardNumber)
    }

    @Test
    fun wrongPetPasswordReportsAnError() {
        startProgram()
        val vm = login("0933333333", "nope")
        assertNotNull(vm.errorState.value)
        assertFalse(petMember.isLogin)
    }

    @Test
    fun petCentreLoadsTheSignedInMembersTasks() {
        startProgram()
        login("0933333333", "petpass1")
        val centre = PetMemberCenterViewModel()
        centre.initMainList()
        centre.getPointData()
        idleUntil { centre.oneTimeTasks.isNotEmpty() }
        assertTrue(centre.oneTimeTasks.any { it.pointTaskInfo.id == "1001" })
    }
}
