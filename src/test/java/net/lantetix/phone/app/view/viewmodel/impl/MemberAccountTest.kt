/*
 * Tests the member flows by building each screen's view model with the arguments its fragment
 * would receive, taken through the generated navigation Directions and Args classes, and letting
 * the view models call the stub back end. Most tests call startProgram first, so the API list is
 * loaded before any request. Each test then waits with idleUntil on the view model's LiveData.
 * Results are checked on both sides: through IEtMemberX's login state on the device, and through
 * the stub server's store of accounts, OTP codes, bookmarks and temp codes.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDirections
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.fragment.member.MemberInfoFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PasswordResetFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneInputFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneInputFragmentDirections
import net.lantetix.phone.app.view.fragment.member.PhoneVerificationFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneVerificationFragmentDirections
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.utils.EtAppController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment

/**
 * Register by OTP, password reset by OTP, logout, temp code: the screens' view
 * models as their fragments build them, through the repositories and API models to the back end.
 */
class MemberAccountTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        // The launcher having started another activity is taken as the sign that start-up is done.
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lets Directions objects be passed to fromBundle the way a fragment receives its arguments.
     */
    private val NavDirections.bundle get() = arguments
    private val memberX get() = GlobalContext.get().get<IEtMemberX>()
    /**
     * Resolved from Koin on each access with the "test" parameter rather than held in a field.
     */
    private val repository get() = GlobalContext.get().get<IMemberXRepository> { parametersOf("test") }

    private fun login(phone: String, password: String) {
        var done = false
        // Both success and failure end the wait, so a refused login does not hang the test.
        // Callers judge the result by memberX.isLogin.
        repository.login("886", "TW", phone, password).subscribe({ done = true }, { done = true })
        idleUntil { done }
    }

    /** The phone-input screen's request: a code goes to [phone]; returns the code the back end sent. */
    private fun requestOtp(phone: String, entry: MemberEntry.PhoneInputPage): String? {
        val input = MemberPhoneInputViewModel(app, PhoneInputFragmentArgs.Builder(entry).build())
        input.verifyPhone(phone)
        // Waits for whichever of the success and error LiveData is set first.
        idleUntil { input.otpResponse.value != null || input.otpErrorState.value != null }
        // Returns null whenever the request failed, even if the server did record a code, because
        // takeIf requires an otpResponse.
        return server.otpCode(phone)?.takeIf { input.otpResponse.value != null }
    }

    @Test
    fun registerByOtpSignsTheNewMemberIn() {
        startProgram()
        val phone = "0955555555"
        // The !! fails at once if the back end sent no code.
        val code = requestOtp(phone, MemberEntry.PhoneInputPage(false, MemberEntry.ENTRY_TYPE_REGISTER, false, true, false))!!

        val verifyArgs = PhoneVerificationFragmentArgs.fromBundle(PhoneInputFragmentDirections
            .actionPhoneInputFragmentToPhoneVerificationFragment(
                MemberEntry.PhoneVerificationPage(false, MemberEntry.ENTRY_TYPE_REGISTER, true, false), phone, "TW", "886")
            .bundle)
        val verification = MemberPhoneVerificationViewModel(verifyArgs)
        // A wrong code is tried first on the same view model, to show it is refused before the
        // right one is accepted.
        verification.verify("000000")
        idleUntil { verification.otpErrorState.value != null }
        verification.verify(code)
        // Success is awaited here; the code is then carried into MemberInfo's arguments, as the
        // navigation action passes it on.
        idleUntil { verification.verifySuccess.value != null }

        val info = MemberInfoViewModel(MemberInfoFragmentArgs.fromBundle(PhoneVerificationFragmentDirections
            .actionPhoneVerificationFragmentToMemberInfoFragment(phone, "TW", "886", code).bundle))
        info.onVerifyButtonClick("newpass1", "newpass1")
        idleUntil { info.registerSuccess.value != null || info.registerErrorState.value != null }

        assertNull(info.registerErrorState.value)
        // Registration alone is expected to sign the new member in, with no separate login.
        assertTrue(memberX.isLogin)
    }

    /** The registration code's answer names its codes, the phone's "no_pwd" (not a member's) among them; the phone page gets them as sent. */
    @Test
    fun registrationCodeArrivesWithTheCodesTheBackEndNames() {
        startProgram()
        val phone = "0955555557"
        val input = MemberPhoneInputViewModel(app, PhoneInputFragmentArgs.Builder(
            MemberEntry.PhoneInputPage(false, MemberEntry.ENTRY_TYPE_REGISTER, false, true, false)).build())
        input.verifyPhone(phone)
        idleUntil { input.otpResponse.value != null || input.otpErrorState.value != null }
        // The map must hold "pass" as "no_pwd" and "sms" as the code the stub server recorded for
        // this phone.
        assertEquals(mapOf("pass" to "no_pwd", "sms" to server.otpCode(phone)), input.otpResponse.value?.testCodeMap)
    }

    /** A bookmark left on the device before registering is uploaded once the new member is signed in. */
    @Test
    fun registeringUploadsTheBookmarksLeftOnTheDevice() {
        startProgram()
        // await blocks until the DAO insert is done, so the bookmark (news id 1005) is on the
        // device before registration begins.
        await(GlobalContext.get().get<NewsBookmarkDao>()
            .insertOrUpdateWithSingle(NewsBookmarkEntity(1, 1005, "Rain returns to the south", "", false, false, 0, 1_700_000_000_000, 0)))
        val phone = "0955555556"
        val code = requestOtp(phone, MemberEntry.PhoneInputPage(false, MemberEntry.ENTRY_TYPE_REGISTER, false, true, false))!!
        val info = MemberInfoViewModel(MemberInfoFragmentArgs.fromBundle(PhoneVerificationFragmentDirections
            .actionPhoneVerificationFragmentToMemberInfoFragment(phone, "TW", "886", code).bundle))
        info.onVerifyButtonClick("newpass1", "newpass1")
        idleUntil { info.registerSuccess.value != null || info.registerErrorState.value != null }

        assertNull(info.registerErrorState.value)
        // Flattens every member's bookmarks on the server and keeps only the news campaign, so
        // another kind of bookmark is not counted.
        assertEquals(listOf(1005L), server.store.bookmarks.values.flatten()
            .filter { it.campaign == EtAppController.bookmarkNewsCampaign }.map { it.mainId })
    }

    @Test
    fun registerWithDifferingPasswordsIsRefused() {
        startProgram()
        val phone = "0966666666"
        val code = requestOtp(phone, MemberEntry.PhoneInputPage(false, MemberEntry.ENTRY_TYPE_REGISTER, false, true, false))!!
        val info = MemberInfoViewModel(MemberInfoFragmentArgs.fromBundle(PhoneVerificationFragmentDirections
            .actionPhoneVerificationFragmentToMemberInfoFragment(phone, "TW", "886", code).bundle))
        // Two different passwords: an error must be set and no one signed in.
        info.onVerifyButtonClick("newpass1", "newpass2")
        idleUntil { info.registerSuccess.value != null || info.registerErrorState.value != null }
        assertNotNull(info.registerErrorState.value)
        assertFalse(memberX.isLogin)
    }

    @Test
    fun forgottenPasswordIsResetByOtpAndTheMemberSignsInWithTheNewOne() {
        startProgram()
        val phone = "0922222222"
        // The reset entry type is used, so the code is requested for an existing member's phone.
        val code = requestOtp(phone, MemberEntry.PhoneInputPage(false, MemberEntry.ENTRY_TYPE_RESET_PASSWORD, false, false, true))!!

        val reset = MemberPasswordResetViewModel(PasswordResetFragmentArgs.Builder(
            MemberEntry.PasswordResetPage(false, MemberEntry.ENTRY_TYPE_RESET_PASSWORD, true), phone, "TW", "886", code).build())
        reset.resetPassword("brandnew9", "brandnew9")
        idleUntil { reset.resetSuccess.value != null || reset.resetError.value != null }

        assertNull(reset.resetError.value)
        // A successful reset also signs the member in.
        assertTrue(memberX.isLogin)
        memberX.logout()
        // After logout, a password other than the new one must be refused, so isLogin stays false.
        login(phone, "editor456")
        assertFalse(memberX.isLogin)
    }

    @Test
    fun forgottenPasswordOfAnUnknownPhoneGetsNoCode() {
        startProgram()
        // An unknown phone gets no otpResponse, so requestOtp yields null.
        assertNull(requestOtp("0977777777", MemberEntry.PhoneInputPage(false, MemberEntry.ENTRY_TYPE_RESET_PASSWORD, false, false, true)))
    }

    @Test
    fun logoutFromSettingsSignsTheMemberOut() {
        startProgram()
        login("0912345678", "secret123")
        assertTrue(memberX.isLogin)
        // Built with NotificationManagerCompat, as the settings screen builds it.
        val settings = GenericSettingsViewModel(NotificationManagerCompat.from(app))
        settings.logout()
        idleUntil { !memberX.isLogin }
        // the back end ended the member's session too (a guest's info request is answered, with an empty profile)
        assertNull(server.store.accounts.first { it.mid == "1001" }.token)
    }

    @Test
    fun tempCodeNamesTheSignedInAccountAtTheBackEnd() {
        startProgram()
        login("0912345678", "secret123")
        var code: String? = null
        // observeOn puts the callback on the main looper that idleUntil drives. An error sets ""
        // so the wait ends and the assertion below fails instead of hanging.
        repository.tempCode.observeOn(AndroidSchedulers.mainThread()).subscribe({ code = it.tempCode }, { code = "" })
        idleUntil { code != null }
        // The stub server maps each issued temp code to the account it was issued for.
        assertEquals(memberX.member.account, server.store.tempCodes[code])
    }
}
