package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import android.app.AlertDialog
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.member.ProfileFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.assertPickerReadable
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.ProfileItemView
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** The profile screen loads the member's info and saves a changed nickname, birthday and sex. */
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

    /** Taps the row of the profile's personal card whose title is [titleRes] and returns the picker dialog it opens. */
    private fun pick(card: ProfileItemView, titleRes: Int): AlertDialog {
        val position = card.getItems()!!.indexOfFirst { it.id == titleRes.toLong() }
        card.mainView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The signed-in member's profile screen and its personal card, once the card is filled. */
    private fun openProfile(): Pair<FragmentActivity, ProfileItemView> {
        loadApiList()
        signIn()
        val activity = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 2)).get() as FragmentActivity
        lateinit var card: ProfileItemView
        idleUntil {
            val view = (activity.supportFragmentManager.findFragmentById(R.id.member_page) as? ProfileFragment)?.view
            view?.findViewById<ProfileItemView>(R.id.card_personal)?.takeIf { it.getItems()?.isNotEmpty() == true }?.also { card = it } != null
        }
        idle()
        return activity to card
    }

    /** Birthday and sex picked on the profile screen; back asks to save the unsaved changes, and confirming saves them. */
    @Test
    fun pickedBirthdayAndSexAreSavedFromTheUnsavedChangesDialog() {
        val (activity, card) = openProfile()

        pick(card, R.string.member_birthday).run {
            (this as android.app.DatePickerDialog).datePicker.updateDate(1992, 7, 3)
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        idle()
        pick(card, R.string.member_sex).run {
            findViewById<NumberPicker>(R.id.picker1).value = 0
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        idle()

        activity.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.dlg_msg_data_not_save), org.robolectric.Shadows.shadowOf(ask).message)
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        idleUntil { activity.isFinishing }

        val profile = server.store.accounts.first { it.mid == "1001" }.profile
        assertEquals(listOf("1992", "08", "03", "m"), listOf("year", "month", "day", "sex").map { profile.get(it).asString })
    }

    /** The birthday picker (the members' date picker theme) as drawn by day and at night: its date and its buttons read against it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun birthdayPickerIsReadableByDayAndAtNight() {
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val picker = pick(openProfile().second, R.string.member_birthday).also { idle() }
            assertPickerReadable(mode, picker, picker.findViewById(picker.context.resources.getIdentifier("date_picker_header_date", "id", "android")))
            picker.dismiss()
        }
    }

    /** The member (female) sees her sex as female; saving another change keeps it ("f"). */
    @Test
    fun femaleMemberShowsFemaleAndSavesIt() {
        val (activity, card) = openProfile()
        val row = card.mainView.findViewHolderForAdapterPosition(card.getItems()!!.indexOfFirst { it.id == R.string.member_sex.toLong() })!!.itemView
        assertEquals("Female", row.findViewById<android.widget.TextView>(R.id.input).text.toString())
        pick(card, R.string.member_birthday).run {
            (this as android.app.DatePickerDialog).datePicker.updateDate(1992, 7, 3)
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        idle()
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("f", server.store.accounts.first { it.mid == "1001" }.profile.get("sex").asString)
    }

    /** The phone's gallery: one JPEG picture, served as the media store serves its pictures (type and file path). */
    class Gallery : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri) = "image/jpeg"
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(picture(context!!).path)) }
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            fun picture(context: android.content.Context) = java.io.File(context.filesDir, "beach.jpg").also { file ->
                if (!file.exists()) file.outputStream().use {
                    android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
                }
            }
        }
    }

    /** The avatar: a picture picked in the photo picker goes to the crop screen, and the cropped picture is uploaded on save. */
    @Test
    fun pickedAndCroppedAvatarIsUploadedOnSave() {
        loadApiList()
        signIn()
        org.robolectric.Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
        val activity = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 2)).get() as FragmentActivity
        idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.member_page) as? ProfileFragment)?.memberInfo != null }

        activity.findViewById<android.view.View>(R.id.avatar_img).performClick()
        val picker = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult.intent
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.parse("content://gallery.test/images/1")))
        val crop = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.component!!.className)
        org.robolectric.Shadows.shadowOf(activity).receiveResult(crop, android.app.Activity.RESULT_OK, null)

        // The cropped picture is resized to the avatar's size, then saved with the profile.
        val profile = activity.getViewModel<ProfileViewModel>()
        idleUntil { profile.resizeAvatarResult.value is IProfileViewModel.ResizeAvatarResult.Success }
        activity.findViewById<android.view.View>(R.id.bottom_button).performClick()
        val account = server.store.accounts.first { it.mid == "1001" }
        idleUntil { account.picture != null }
        // The back end stores the picture, then its address.
        idleUntil { account.profile.get("picture_url")?.asString?.contains("/img/avatar/1001.jpg") == true }
    }
}
