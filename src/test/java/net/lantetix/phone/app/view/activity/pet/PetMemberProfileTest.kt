package net.lantetix.phone.app.view.activity.pet

import android.view.View
import android.widget.EditText
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.widget.ProfileItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The pet member's profile is loaded from the pet back end, and a changed name is saved there. */
class PetMemberProfileTest : AppTest() {

    private val petMember get() = GlobalContext.get().get<IEtPetMember>()

    @Test
    fun petProfileShowsTheMemberAndSavesAChangedName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        PetMemberLoginViewModel().also { vm ->
            vm.login("0933333333", "petpass1")
            idleUntil { petMember.isLogin }
        }

        // As the pet centre's profile shortcut opens it.
        val activity = start(PetMemberProfileActivity.newIntent(RuntimeEnvironment.getApplication())).get()
        idleUntil { activity.findViewById<View>(R.id.bottom_button).visibility == View.VISIBLE }
        val rows = activity.findViewById<ProfileItemView>(R.id.card_account).mainView
        idleUntil { rows.findViewHolderForAdapterPosition(0) != null }
        val nameRow = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.input)
        assertEquals("Pat Owner", nameRow.text.toString())

        nameRow.setText("Pat Walker")
        // An identity that is not four digits long is not sent.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.input).setText("123")
        activity.findViewById<View>(R.id.bottom_button).performClick()
        val saved = server.store.accounts.first { it.acc == "p2001" }.profile
        idleUntil { saved.get("name").asString == "Pat Walker" }
        assertEquals("", saved.get("identity_no")?.asString ?: "")
    }

    /** A logout from the profile whose save of an edited name fails (the back end is gone) reports the failure and keeps the member signed in. */
    @Test
    fun aFailedSaveAtLogoutIsReportedAndKeepsTheMemberSignedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        PetMemberLoginViewModel().also { vm ->
            vm.login("0933333333", "petpass1")
            idleUntil { petMember.isLogin }
        }
        // The profile as the page loads and shows it, and the name edited on it.
        val profile = PetMemberProfileViewModel()
        profile.requestProfile()
        idleUntil { profile.memberInfo.value != null }
        val shown = profile.memberInfo.value!!
        val edited = shown.clone().apply { name = "Pat Walker" }

        // The back end goes away: its port no longer answers.
        val port = server.port.toString()
        server.shutdown()
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port)
        // As the page's logout confirmation calls it, with the shown and the edited info.
        profile.logout(shown, edited)
        idleUntil { profile.alert.value != null }
        assertTrue(petMember.isLogin)
    }

    /** The logout row of the profile asks to confirm the logout. */
    @Test
    fun logoutRowAsksToConfirm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        PetMemberLoginViewModel().also { vm ->
            vm.login("0933333333", "petpass1")
            idleUntil { petMember.isLogin }
        }
        val activity = start(PetMemberProfileActivity.newIntent(RuntimeEnvironment.getApplication())).get()
        val rows = activity.findViewById<ProfileItemView>(R.id.card_logout).mainView
        idleUntil { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil(timeoutMs = 5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
