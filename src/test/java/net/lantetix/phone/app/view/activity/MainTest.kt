package net.lantetix.phone.app.view.activity

import android.Manifest
import android.content.Intent
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J1 cold start from the launcher entry, against the back-end replacement. */
class MainTest : AppTest() {

    @Before
    fun allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun firstRunOpensTheLoginPageWhichClosesToTheMainPage() {
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val login = nextStarted(main)!!
        assertEquals(MemberLoginActivity::class.java.name, login.component?.className)
        val onClose = login.getParcelableExtra<Intent>("net.lantetix.ETstar.CloseLaunchIntent")
        assertEquals(MainPageActivity::class.java.name, onClose?.component?.className)
        assertTrue(main.isFinishing)
    }
}
