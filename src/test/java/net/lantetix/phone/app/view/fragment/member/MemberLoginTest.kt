package net.lantetix.phone.app.view.fragment.member

import android.widget.EditText
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.utils.EtIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/** J53: a login gate's intent opens the login screen; the member signs in with phone and password. */
class MemberLoginTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    private val memberX get() = GlobalContext.get().get<IEtMemberX>()

    private fun login(account: String, password: String): android.app.Activity {
        val activity = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 0)).get()
        idle()
        activity.findViewById<EditText>(R.id.account_edit_text).setText(account)
        activity.findViewById<EditText>(R.id.password_edit_text).setText(password)
        activity.findViewById<android.view.View>(R.id.login_btn).performClick()
        return activity
    }

    @Test
    fun loginWithPhoneAndPasswordSignsTheMemberIn() {
        startProgram()
        val activity = login("0912345678", "secret123")
        idleUntil { activity.isFinishing }
        assertTrue(memberX.isLogin)
        assertTrue(memberX.userId.isNotEmpty())
    }

    @Test
    fun wrongPasswordKeepsTheScreenOpenSignedOut() {
        startProgram()
        val activity = login("0912345678", "wrong")
        idle(2_000)
        assertFalse(memberX.isLogin)
        assertFalse(activity.isFinishing)
    }
}
