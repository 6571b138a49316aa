package net.lantetix.phone.app.view.fragment.member

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.NumberPicker
import android.text.style.ClickableSpan
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.activity.MemberLoginActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.assertPickerReadable
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.widget.ProfileItemView
import net.lantetix.phone.utils.EtIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A login gate's intent opens the login screen; the member signs in with phone and password.
 * The forgotten-password page of the login screen's navigation graph.
 */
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
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && shadowOf(it).message == "Wrong account or password" } == true }
        assertFalse(memberX.isLogin)
        assertFalse(activity.isFinishing)
    }

    /** The page the login screen's navigation host shows now. */
    private fun page(activity: android.app.Activity): Fragment? = (activity as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.member_login_host)?.childFragmentManager?.primaryNavigationFragment

    private fun openLogin() = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 0)).get().also { idle() }

    /** The profile is a login gate: a guest is sent to the login screen and, signed in there, comes back to the profile. */
    @Test
    fun aGuestOpeningTheProfileSignsInAndComesBackToIt() {
        startProgram()
        val profileScreen = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 2))
        val profile = profileScreen.get()
        var gate: android.content.Intent? = null
        idleUntil { gate = nextScreen(profile); gate != null }
        assertEquals(MemberLoginActivity::class.java.name, gate!!.component!!.className)

        val login = start(gate!!).get()
        idleUntil { page(login) is MemberLoginFragment }
        login.findViewById<EditText>(R.id.account_edit_text).setText("0912345678")
        login.findViewById<EditText>(R.id.password_edit_text).setText("secret123")
        login.findViewById<View>(R.id.login_btn).performClick()
        idleUntil { login.isFinishing }

        profileScreen.pause()
        shadowOf(profile).receiveResult(gate, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        profileScreen.resume()
        idleUntil { (profile as FragmentActivity).supportFragmentManager.findFragmentById(R.id.member_page) is ProfileFragment }
        assertFalse(profile.isFinishing)
    }

    /** Under the system's night mode the login page turns dark and its toolbar title light. */
    @Test
    @Config(qualifiers = "night")
    fun atNightTheLoginPageTitleIsLightOnItsDarkPage() {
        val activity = openLogin()
        val title = activity.findViewById<Toolbar>(R.id.et_toolbar).children.filterIsInstance<TextView>().first()
        val page = (activity.window.decorView.background as ColorDrawable).color
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, page) >= 4.5)
    }

    /** Registration from the login screen: its service terms page, and the phone's region picked from the back end's list. */
    @Test
    fun registrationShowsTheTermsAndPicksARegionFromTheBackEndsList() {
        startProgram()
        val activity = openLogin()
        activity.findViewById<View>(R.id.register_now).performClick()
        idleUntil { page(activity) is PhoneInputFragment }
        var input = page(activity)!!.requireView()

        // The service terms open in the graph's terms page; back returns to the phone input.
        val terms = input.findViewById<TextView>(R.id.service_terms_and_privacy)
        (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).first().onClick(terms) }
        idleUntil { page(activity) is ServiceTermFragment }
        activity.onBackPressed()
        idleUntil { page(activity) is PhoneInputFragment }
        input = page(activity)!!.requireView()

        // The region list comes from the back end; Hong Kong is picked.
        input.findViewById<View>(R.id.region_pick).performClick()
        // The list's loading dialog shows first while the list is fetched: wait for the picker itself.
        idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<NumberPicker>(R.id.picker1) != null } == true }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val regions = picker.findViewById<NumberPicker>(R.id.picker1)
        assertEquals(listOf("Taiwan (+886)", "Hong Kong (+852)", "United States (+1)"), regions.displayedValues.toList())
        regions.value = 1
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(input.findViewById<TextView>(R.id.region_pick).text.contains("852"))
    }

    /** Leaving the phone page closes its open region picker with it. */
    @Test
    fun leavingThePhonePageClosesItsRegionPicker() {
        startProgram()
        val screen = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 0))
        val activity = screen.get().also { idle() }
        activity.findViewById<View>(R.id.register_now).performClick()
        idleUntil { page(activity) is PhoneInputFragment }
        page(activity)!!.requireView().findViewById<View>(R.id.region_pick).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<NumberPicker>(R.id.picker1) != null } == true }
        val picker = ShadowDialog.getLatestDialog()
        screen.pause().stop().destroy()
        assertFalse(picker.isShowing)
    }

    /** The region picker (the members' picker theme) as drawn by day and at night: its picked region and its buttons read against it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun regionPickerIsReadableByDayAndAtNight() {
        startProgram()
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val activity = openLogin()
            activity.findViewById<View>(R.id.register_now).performClick()
            idleUntil { page(activity) is PhoneInputFragment }
            page(activity)!!.requireView().findViewById<View>(R.id.region_pick).performClick()
            idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<NumberPicker>(R.id.picker1) != null } == true }
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            assertPickerReadable(mode, picker, picker.findViewById<NumberPicker>(R.id.picker1).getChildAt(0) as TextView)
            picker.dismiss()
        }
    }

    /** "forgot password" without a verified phone finds the password by e-mail; an address of no account is told so. */
    @Test
    fun forgottenPasswordByEmailIsSentOnlyForAMembersAddress() {
        startProgram()
        val activity = openLogin()
        activity.findViewById<View>(R.id.forget_password).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        idleUntil { page(activity) is FindEmailPasswordFragment }
        val view = page(activity)!!.requireView()
        val email = view.findViewById<EditText>(R.id.account_edit_text)
        val enter = view.findViewById<View>(R.id.enter_btn)

        email.setText("reader@")
        assertFalse(enter.isEnabled)
        email.setText("nobody@newsapp.example")
        enter.performClick()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && shadowOf(it).message == "No account uses this e-mail address" } == true }
        assertFalse(activity.isFinishing)

        email.setText("reader@newsapp.example")
        enter.performClick()
        idleUntil { activity.isFinishing }
    }

    /** A forgotten password's code page as drawn at 360dp by day and at night: its count-down time reads on what is drawn behind it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun forgottenPasswordsCodeTimeIsReadableByDayAndAtNight() {
        loadApiList()
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("w360dp-h800dp-$mode-xxhdpi")
            val activity = openLogin()
            activity.findViewById<View>(R.id.forget_password).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { page(activity) is PhoneInputFragment }
            page(activity)!!.requireView().run {
                findViewById<EditText>(R.id.number_edit_text).setText("0912345678")
                findViewById<View>(R.id.verify_btn).performClick()
            }
            var time: TextView? = null
            idleUntil { time = (page(activity) as? PhoneVerificationFragment)?.view?.findViewById<TextView>(R.id.deadline_description)?.takeIf { it.text.isNotEmpty() }; time != null }
            val root = activity.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            repeat(3) { root.draw(Canvas(picture)); idle() }
            val box = Rect().also { time!!.getGlobalVisibleRect(it) }
            val background = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
                .groupingBy { it }.eachCount().maxBy { it.value }.key
            val color = (time!!.text as Spanned).let { it.getSpans(0, it.length, ForegroundColorSpan::class.java).single().foregroundColor }
            assertTrue("$mode ${Integer.toHexString(color)} on ${Integer.toHexString(background)}", ColorUtils.calculateContrast(color, background) >= 4.5)
        }
    }

    /** An old member without a verified phone is asked after sign-in to verify one, and binds it by the code sent to it. */
    @Test
    fun anOldMemberVerifiesAPhoneAfterSigningIn() {
        startProgram()
        val activity = openLogin()
        activity.findViewById<EditText>(R.id.account_edit_text).setText("old@newsapp.example")
        activity.findViewById<EditText>(R.id.password_edit_text).setText("oldtimer1")
        activity.findViewById<View>(R.id.login_btn).performClick()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && shadowOf(it).message == activity.getString(R.string.member_login_verify_dialog_message) } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        idleUntil { page(activity) is PhoneInputFragment }

        // The page's request and the code's check, as its view models make them (the number field needs the
        // phone-number metadata, which the listed build does not pack).
        val inputArgs = PhoneInputFragmentArgs.fromBundle(page(activity)!!.requireArguments())
        val input = MemberPhoneInputViewModel(RuntimeEnvironment.getApplication(), inputArgs)
        input.verifyPhone("0955123456")
        idleUntil { input.otpResponse.value != null }
        val verification = MemberPhoneVerificationViewModel(PhoneVerificationFragmentArgs.fromBundle(PhoneInputFragmentDirections
            .actionPhoneInputFragmentToPhoneVerificationFragment(MemberEntry.PhoneVerificationPage(false, inputArgs.memberEntry.entryType,
                true, true), "0955123456", "TW", "886").let { it as androidx.navigation.NavDirections }.arguments))
        verification.verify(server.otpCode("0955123456")!!)
        idleUntil { verification.verifySuccess.value != null }

        assertEquals("0955123456", server.store.accounts.single { it.mid == "1003" }.phone)
        assertFalse(memberX.memberInfo!!.isPhoneVerificationInNeed)
    }

    /** The profile's password row: a code goes to the member's verified phone, then the new password replaces the old one. */
    @Test
    fun aMemberChangesThePasswordFromTheProfileByACodeSentToTheVerifiedPhone() {
        loadApiList()
        signIn()
        val profile = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 2)).get() as FragmentActivity
        lateinit var account: ProfileItemView
        idleUntil {
            (profile.supportFragmentManager.findFragmentById(R.id.member_page) as? ProfileFragment)?.view?.findViewById<ProfileItemView>(R.id.card_account)
                ?.takeIf { it.getItems()?.isNotEmpty() == true }?.also { account = it } != null
        }
        idle()
        val row = account.getItems()!!.indexOfFirst { it.id == R.string.member_password_hint.toLong() }
        account.mainView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val activity = start(nextScreen(profile)!!).get()
        // The code is typed once the page shows it was sent (its count-down): the page clears the field when the code arrives.
        idleUntil { (page(activity) as? PhoneVerificationFragment)?.view?.findViewById<TextView>(R.id.deadline_description)?.text?.isNotEmpty() == true }
        page(activity)!!.requireView().run {
            findViewById<EditText>(R.id.code_verification_view).setText(server.otpCode("912345678"))
            findViewById<View>(R.id.verify_btn).performClick()
        }
        idleUntil { page(activity) is PasswordResetFragment }
        page(activity)!!.requireView().run {
            findViewById<EditText>(R.id.password_edit_text).setText("newsecret7")
            findViewById<EditText>(R.id.password_confirmation_edit_text).setText("newsecret7")
            findViewById<View>(R.id.verify_btn).performClick()
        }
        idleUntil { activity.isFinishing }

        assertEquals("newsecret7", server.store.accounts.single { it.mid == "1001" }.password)
        assertTrue(memberX.isLogin)
    }
}
