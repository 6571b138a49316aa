package net.lantetix.phone.app.view.activity.pet

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.pet.PetMemberLoginFragment
import net.lantetix.phone.app.view.fragment.pet.PetMemberMergeAccountFragment
import net.lantetix.phone.app.view.fragment.pet.PetMemberRegisterFragment
import net.lantetix.phone.app.view.fragment.pet.PetPasswordResetFragment
import net.lantetix.phone.app.view.fragment.pet.PetPhoneInputFragment
import net.lantetix.phone.app.view.fragment.pet.PetPhoneVerificationFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.assertPickerReadable
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.widget.CheckItemView
import net.lantetix.phone.widget.CodeVerificationView
import net.lantetix.phone.widget.ProfileItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The pet login screen's fragments: registration (store, OTP, password), a forgotten password (phone, OTP, merge of
 * the phone's accounts, new password), and the wrong code, registered phone and unknown phone they refuse.
 */
class PetMemberLoginActivityTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): FragmentActivity {
        loadApiList()
        return start(PetMemberLoginActivity.newIntent(app)).get() as FragmentActivity
    }

    /** The fragment the screen shows, once it is a [T] with its view. */
    private inline fun <reified T : Fragment> FragmentActivity.shown(): View {
        var view: View? = null
        idleUntil { view = (supportFragmentManager.findFragmentById(R.id.frame_container) as? T)?.view; view != null }
        return view!!
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.tap(id: Int) { findViewById<View>(id).performClick(); idle() }

    /** Enters the code the back end sent to [phone] (or [code]) once the page counts down (its code answer clears the field), and verifies it. */
    private fun FragmentActivity.verify(phone: String, code: String? = null) = shown<PetPhoneVerificationFragment>().run {
        idleUntil { findViewById<TextView>(R.id.deadline_description).text.isNotEmpty() }
        type(R.id.code_verification_view, code ?: server.otpCode(phone, "pet")!!)
        tap(R.id.verify_btn)
    }

    private fun FragmentActivity.setPassword(password: String) = shown<PetPasswordResetFragment>().run {
        type(R.id.password_edit_text, password)
        type(R.id.password_confirmation_edit_text, password)
        tap(R.id.verify_btn)
    }

    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?

    /** Fills the registration form (the store picked from the pet back end's list, once it has come) and goes on. */
    private fun FragmentActivity.register(name: String, phone: String) {
        shown<PetMemberLoginFragment>().tap(R.id.register_now)
        val form = shown<PetMemberRegisterFragment>()
        form.type(R.id.name_edit_text, name)
        form.type(R.id.number_edit_text, phone)
        form.type(R.id.id_four_digits_edit_text, "1234")
        idleUntil { form.tap(R.id.issue_shop); latestDialog()?.isShowing == true }
        latestDialog()!!.findViewById<NumberPicker>(R.id.picker1).value = 1
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Harbour store", form.findViewById<EditText>(R.id.issue_shop).text.toString())
        form.tap(R.id.next_step_btn)
    }

    @Test
    fun registrationPicksAStoreVerifiesThePhoneAndSetsThePassword() {
        val screen = open()
        screen.register("Robin Paws", "0955555555")

        // A wrong code is refused with the back end's message; the sent one passes.
        idleUntil { server.otpCode("0955555555", "pet") != null }
        screen.verify("0955555555", if (server.otpCode("0955555555", "pet") == "000000") "111111" else "000000")
        idleUntil { latestDialog()?.isShowing == true }
        assertEquals("Wrong verification code", shadowOf(latestDialog()).message.toString())
        latestDialog()!!.dismiss()
        screen.verify("0955555555")
        screen.setPassword("robin123")
        idleUntil { screen.isFinishing }
        val account = server.store.accounts.first { it.realm == "pet" && it.phone.endsWith("955555555") }
        assertEquals(listOf("Robin Paws", "S02", "robin123"),
            listOf(account.profile.get("name").asString, account.profile.get("store_no").asString, account.password))
        assertTrue(account.profile.get("card_no").asString.startsWith("PET"))
    }

    /** The store picker (the app's picker theme) as drawn by day and at night: its picked store and its buttons read against it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun storePickerIsReadableByDayAndAtNight() {
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val screen = open()
            screen.shown<PetMemberLoginFragment>().tap(R.id.register_now)
            val form = screen.shown<PetMemberRegisterFragment>()
            idleUntil { form.tap(R.id.issue_shop); latestDialog()?.isShowing == true }
            assertPickerReadable(mode, latestDialog()!!, latestDialog()!!.findViewById<NumberPicker>(R.id.picker1).getChildAt(0) as TextView)
            latestDialog()!!.dismiss()
        }
    }

    /** The registration's code page (a dark page) as drawn by day and at night: each typed digit reads against its cell. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTypedCodeIsReadableInItsCellsByDayAndAtNight() {
        for ((mode, phone) in listOf("notnight" to "0955555555", "night" to "0955555556")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val screen = open()
            screen.register("Robin Paws", phone)
            val page = screen.shown<PetPhoneVerificationFragment>()
            idleUntil { page.findViewById<TextView>(R.id.deadline_description).text.isNotEmpty() }
            val cells = page.findViewById<CodeVerificationView>(R.id.code_verification_view).apply { setText("123456") }
            val root = screen.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            val box = Rect().also { cells.getGlobalVisibleRect(it) }
            for (k in 0 until cells.codeLength) {
                // the middle half of cell k, inside its frame: its fill is its commonest pixel, the digit the one farthest from it
                val left = box.left + (k * (cells.cellWidth + cells.cellSpacing) + cells.cellWidth / 4).toInt()
                val pixels = (left until left + (cells.cellWidth / 2).toInt())
                    .flatMap { x -> (box.top + box.height() / 4 until box.bottom - box.height() / 4).map { picture.getPixel(x, it) } }
                val fill = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key
                val digit = pixels.maxBy { ColorUtils.calculateContrast(it, fill) }
                assertTrue("$mode digit $k: ${Integer.toHexString(digit)} on ${Integer.toHexString(fill)}", ColorUtils.calculateContrast(digit, fill) >= 4.5)
            }
        }
    }

    @Test
    fun aRegisteredPhoneIsSentToSignIn() {
        val screen = open()
        screen.register("Pat Again", "0933333333")
        idleUntil { latestDialog()?.isShowing == true }
        assertEquals("This phone number is already registered", shadowOf(latestDialog()).message.toString())
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("0933333333", screen.shown<PetMemberLoginFragment>().findViewById<EditText>(R.id.account_edit_text).text.toString())
    }

    @Test
    fun forgottenPasswordMergesThePhonesAccountsAndSetsANewPassword() {
        val screen = open()
        screen.shown<PetMemberLoginFragment>().run { type(R.id.account_edit_text, "0944444444"); tap(R.id.forget_password) }
        screen.shown<PetPhoneInputFragment>().tap(R.id.verify_btn)
        screen.verify("0944444444")

        // Both accounts of the phone are listed; the older one is the primary, and a row opens its details.
        val merge = screen.shown<PetMemberMergeAccountFragment>()
        val rows = (merge.findViewById<View>(R.id.check_item_view) as android.view.ViewGroup).getChildAt(0) as RecyclerView
        idleUntil { (rows.adapter?.itemCount ?: 0) > 1 && rows.run { scrollToPosition(1); findViewHolderForAdapterPosition(1) } != null }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.touch_view).performClick()
        idle()
        val detail = start(shadowOf(screen).nextStartedActivity).get()
        val items = detail.findViewById<ProfileItemView>(R.id.profile_item_view).mainView
        idleUntil { items.findViewHolderForAdapterPosition(1) != null }
        assertEquals("PET0002003", items.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.input).text.toString())

        merge.tap(R.id.btn_confirm)
        screen.setPassword("merged99")
        idleUntil { screen.isFinishing }
        val left = server.store.accounts.filter { it.realm == "pet" && it.phone.endsWith("944444444") }
        assertEquals(listOf("2002" to 100), left.map { it.mid to it.points })
        assertEquals("merged99", left.single().password)
    }

    /** A phone's accounts listed with no primary account are checked one at a time: checking another unchecks the first. */
    @Test
    fun checkingAnotherAccountUnchecksTheFirst() {
        val screen = hostFragment(Fragment())
        val view = CheckItemView(screen).also { screen.setContentView(it) }
        view.setList(mutableListOf(
            CheckItemView.CheckItemBean(position = 0, primaryText = "North store", secondaryText = "Sam Twin", contentText = "30", memberId = "2002"),
            CheckItemView.CheckItemBean(position = 1, primaryText = "Harbour store", secondaryText = "Sam Twin", contentText = "70", memberId = "2003"),
            CheckItemView.getFooterItem(2)), false, 0)
        val rows = view.getChildAt(0) as RecyclerView
        fun box(row: Int) = rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<CheckBox>(R.id.check_box)
        idleUntil { rows.findViewHolderForAdapterPosition(1) != null }
        box(1).performClick()
        idle(500)
        assertEquals(listOf(false to true, true to false), listOf(0, 1).map { box(it).isChecked to box(it).isEnabled })
    }

    @Test
    fun unknownPhoneIsOfferedRegistration() {
        val screen = open()
        screen.shown<PetMemberLoginFragment>().tap(R.id.forget_password)
        val input = screen.shown<PetPhoneInputFragment>()
        input.type(R.id.number_edit_text, "0966666666")
        input.tap(R.id.verify_btn)
        idleUntil { latestDialog()?.isShowing == true }
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("0966666666", screen.shown<PetMemberRegisterFragment>().findViewById<EditText>(R.id.number_edit_text).text.toString())

    }

    /** The sign-in page offers a member who has no password yet a link to create one; a tap on it opens the phone page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCreatePasswordLinkOpensThePhonePage() {
        val screen = open()
        fun texts(view: View): List<TextView> = when (view) {
            is TextView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        val hint = texts(screen.shown<PetMemberLoginFragment>()).firstOrNull { it.text.toString() == app.getString(R.string.pet_member_login_hint) }
        assertTrue(hint?.isShown == true)
        // scrolled into view, as the user does, then a tap on the link (the hint's last word)
        hint!!.requestRectangleOnScreen(Rect(0, 0, hint.width, hint.height), true)
        idle()
        val at = hint.text.length - 3
        val window = IntArray(2).also { hint.getLocationInWindow(it) }
        val x = window[0] + hint.totalPaddingLeft + hint.layout.getPrimaryHorizontal(at)
        val y = window[1] + hint.totalPaddingTop + (hint.layout.getLineTop(0) + hint.layout.getLineBottom(0)) / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        screen.shown<PetPhoneInputFragment>()
    }

    /** By day the verification page's bar is dark, its up arrow light (as on the other top bars). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUpArrowIsLightOnTheDarkBar() {
        val screen = open()
        screen.shown<PetMemberLoginFragment>().run { type(R.id.account_edit_text, "0944444444"); tap(R.id.forget_password) }
        screen.shown<PetPhoneInputFragment>().tap(R.id.verify_btn)
        screen.shown<PetPhoneVerificationFragment>()
        val bar = screen.findViewById<Toolbar>(R.id.et_toolbar)
        val up = (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<ImageButton>().single()
        val decor = screen.window.decorView
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val box = Rect().also { up.getGlobalVisibleRect(it) }
        val pixels = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
        val background = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key
        val arrow = pixels.maxBy { ColorUtils.calculateContrast(it, background) }
        assertTrue("${Integer.toHexString(arrow)} on ${Integer.toHexString(background)}",
            ColorUtils.calculateLuminance(background) < 0.1 && ColorUtils.calculateContrast(arrow, background) >= 4.5)
    }

    /** Each colour [text] is drawn in (its own and its spans') that reads under 4.5:1 on the commonest pixel drawn in its box. */
    private fun FragmentActivity.unreadable(mode: String, text: TextView): List<String> {
        val root = window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val box = Rect().also { text.getGlobalVisibleRect(it) }
        val background = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
            .groupingBy { it }.eachCount().maxBy { it.value }.key
        val spans = (text.text as? Spanned)?.run { getSpans(0, length, ForegroundColorSpan::class.java).map { it.foregroundColor } }
        return (listOf(text.currentTextColor) + spans.orEmpty()).filter { ColorUtils.calculateContrast(it, background) < 4.5 }
            .map { "$mode '${text.text}': ${Integer.toHexString(it)} on ${Integer.toHexString(background)}" }
    }

    /**
     * A forgotten password's pages as drawn by day and at night (a phone's 360dp window): the bar's title on the white
     * window of sign-in, phone, merge and new password and on the code page's dark bar, and the code page's timer and help
     * link on its pale window, each read against what is drawn behind it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theForgottenPasswordPagesReadByDayAndAtNight() {
        val unreadable = mutableListOf<String>()
        for ((mode, qualifiers) in listOf("day" to "+notnight", "night" to "w360dp-h760dp-night-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            val screen = open()
            val title = { screen.findViewById<Toolbar>(R.id.et_toolbar).run { (0 until childCount).map(::getChildAt) }
                .filterIsInstance<TextView>().single { it.text.isNotEmpty() }.let { unreadable += screen.unreadable(mode, it) } }
            screen.shown<PetMemberLoginFragment>().run { title(); type(R.id.account_edit_text, "0944444444"); tap(R.id.forget_password) }
            screen.shown<PetPhoneInputFragment>().run { title(); tap(R.id.verify_btn) }
            val code = screen.shown<PetPhoneVerificationFragment>()
            idleUntil { code.findViewById<TextView>(R.id.deadline_description).text.isNotEmpty() }
            title()
            unreadable += screen.unreadable(mode, code.findViewById(R.id.deadline_description))
            unreadable += screen.unreadable(mode, code.findViewById(R.id.does_not_receive_msg))
            screen.verify("0944444444")
            // the day's merge leaves the phone one account: at night the code leads straight to the new password;
            // the merge is confirmed once its accounts have come (the button shows with them)
            if (mode == "day") screen.shown<PetMemberMergeAccountFragment>().run {
                title(); idleUntil { findViewById<View>(R.id.btn_confirm).isShown }; tap(R.id.btn_confirm) }
            screen.shown<PetPasswordResetFragment>()
            title()
        }
        assertEquals(emptyList<String>(), unreadable)
    }
}
