package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** J56: the profile screen's view model loads the member's info and saves a changed nickname. */
class ProfileTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    @Test
    fun profileLoadsAndSavesTheNickname() {
        startProgram()
        var signedIn = false
        GlobalContext.get().get<IMemberXRepository> { parametersOf("test") }
            .login("886", "TW", "0912345678", "secret123").subscribe({ signedIn = true }, { throw it })
        idleUntil { signedIn }

        val profile = ProfileViewModel()
        profile.requestMemberInfo()
        idleUntil { profile.loadingState.value == MemberApiResult.SUCCESS || profile.loadingState.value == MemberApiResult.FAIL }
        val original = profile.memberInfo.value!!
        assertEquals("Reader", original.nickname)
        assertTrue(profile.personalItems.value!!.isNotEmpty())

        profile.updateMemberInfo(true, original, original.copy(nickname = "Rita"), null)
        idleUntil { profile.backToPrevious.value == true }
        assertEquals("Rita", profile.memberInfo.value!!.nickname)
        assertEquals("Rita", server.store.accounts.first { it.mid == "1001" }.profile.get("nickname").asString)
    }
}
