/*
 * Exercises GenericSettingsActivity through its RecyclerView, whose rows have item ids equal to
 * string resource ids. The activity is built lazily once per test, after the @Before method loads
 * the API list. The helpers settle the looper, force a layout large enough to bind the wanted row,
 * and click that row as a tap would. The assertions then check dialogs, started activities,
 * preferences read through Koin and requests recorded by the test server. Hidden rows are unlocked
 * by runs of repeated taps: eight for the no-ad password and fifteen for the developer options.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.FeatureTutorialActivity
import net.lantetix.phone.app.view.activity.GenericSettingsActivity
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtAppController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboWebSettings
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen's rows, the hidden no-ad unlock, push settings and the developer options. */
class GenericSettingsFragmentTest : AppTest() {
    private val screen by lazy { Robolectric.buildActivity(GenericSettingsActivity::class.java).setup() }
    private val activity by lazy { screen.get() }

    /** The settings read the API list that the launcher has loaded (the tutorials row needs its address). */
    @Before
    fun apiList() = loadApiList()

    private fun list(): RecyclerView = activity.findViewById(R.id.recycler_view)

    /**
     * Idles the looper 100 ms three times and briefly sleeps the real thread between idles, giving
     * work on other threads time to post back.
     */
    private fun settle() {
        repeat(3) { idle(100); Thread.sleep(20) }
    }

    /** The laid-out row whose item id is the given string resource. */
    private fun row(resId: Int): View {
        settle()
        val rv = list()
        val adapter = rv.adapter!!
        // The row is matched by the id of its title string; first() throws if no such row is
        // listed.
        val position = (0 until adapter.itemCount).first { adapter.getItemId(it) == resId.toLong() }
        rv.scrollToPosition(position)
        // Forces a layout 20000 pixels tall so the scrolled-to row is bound; otherwise
        // findViewHolderForAdapterPosition could return null and the !! would throw.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 20000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks the row whose item id is the given string resource, as a user's tap would. */
    private fun tapRow(resId: Int) {
        val row = row(resId)
        // A group's title row takes its taps on the title text, other rows on the whole row.
        (row.findViewById<View>(R.id.title)?.takeIf { it.hasOnClickListeners() } ?: row).performClick()
        settle()
    }

    private fun rows(): List<Long> = list().adapter!!.let { a -> (0 until a.itemCount).map { a.getItemId(it) } }

    @Test
    fun eightTapsOnMemberSettingsAskForTheNoAdPasswordAndARefusedVoucherKeepsAdsOn() {
        // Each tapRow settles in between, and the eighth tap is expected to open the no-ad
        // password dialog.
        repeat(8) { tapRow(R.string.generic_settings_member_settings) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.input)!!.setText("NOT-A-VOUCHER")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val layout = dialog.findViewById<TextInputLayout>(R.id.input_layout)!!
        // The voucher is checked asynchronously, so the test waits for the input layout to show an
        // error.
        idleUntil { layout.error != null }

        assertEquals(activity.getString(R.string.no_ad_setting_password_error), layout.error.toString())
        assertTrue(dialog.isShowing)
        val preference = KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java)
        // A refused voucher must leave the premium flag and the ad state as they were, and must
        // add no no-ad row.
        assertFalse(preference.premium().displayNoAdSetting)
        assertFalse(EtAppController.isAdsDisabled())
        assertFalse(rows().contains(R.string.generic_settings_no_ad.toLong()))
    }

    @Test
    fun termsAndTutorialRowsOpenTheirScreens() {
        tapRow(R.string.generic_settings_service_terms)
        // nextStartedActivity removes the recorded intent, so the later call sees only the launch
        // from the tutorials row.
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceTermActivity::class.java.name, terms.component!!.className)

        tapRow(R.string.generic_settings_feature_tutorials)
        assertEquals(FeatureTutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun fifteenTapsOnAboutShowTheDeveloperOptionsWhoseChinaFilterStaysOnAcrossAResume() {
        // Fourteen taps must not reveal the china filter row; the fifteenth tap below unlocks the
        // developer group.
        repeat(14) { tapRow(R.string.generic_settings_about) }
        assertFalse(rows().contains(R.string.generic_settings_china_filter.toLong()))
        tapRow(R.string.generic_settings_about)
        assertTrue(rows().contains(R.string.generic_settings_develop.toLong()))

        // Setting isChecked fires the switch's change listener as a tap would, which should write
        // the developer preference.
        row(R.string.generic_settings_china_filter).findViewById<SwitchCompat>(R.id.switch_btn).isChecked = true
        settle()
        val preference = KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java)
        assertTrue(preference.develop().devContentChinaFilter)

        // A pause and resume of the same activity; the developer rows must still be listed
        // afterwards.
        screen.pause().resume()
        settle()
        assertTrue(rows().contains(R.string.generic_settings_china_filter.toLong()))
    }

    /** News push switched off in the settings is kept and sent to the back end's push registration. */
    @Test
    fun newsPushSwitchedOffIsRegisteredOffWithTheBackEnd() {
        // The permission is granted and a registration id is stored first, so the push switch
        // starts checked and a change has a token to register.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        CMPrefManager.setRegistrationId("token-1")
        val switch = row(R.string.generic_settings_push_notification).findViewById<SwitchCompat>(R.id.switch_btn)
        assertTrue(switch.isChecked)

        switch.isChecked = false
        // Waits for a recorded push/register call whose push query parameter is 0.
        idleUntil { server.store.pushRegistrations.any { it.path == "push/register" && it.query["push"] == "0" } }
        assertFalse(KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).push().pushNotification)
    }

    /** A signed-in member's "delete account" row, confirmed, writes the deletion request to customer service. */
    @Test
    fun deleteAccountConfirmedMailsTheRequestToCustomerService() {
        signIn()
        tapRow(R.string.generic_settings_request_del_member)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SENDTO, mail.action)
        // The mail goes to a single customer-service address, with the row's own title as its
        // subject.
        assertEquals(listOf("service@newsapp.example"), mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(activity.getString(R.string.generic_settings_request_del_member), mail.getStringExtra(android.content.Intent.EXTRA_SUBJECT))
    }

    /** A tap on the "WebView version" row finds the WebView's Chrome version and lists it. */
    @Test
    fun webViewVersionRowShowsTheVersionOnTap() {
        // Sets a fixed default user agent on Robolectric's WebSettings; the row is expected to
        // read the version from it and show it as its subtitle.
        RoboWebSettings.setDefaultUserAgentOverride("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.43 Mobile Safari/537.36")
        try {
            tapRow(R.string.generic_settings_chrome_version)
            // Gives the version lookup a 5_000 timeout after the tap.
            idleUntil(5_000) { row(R.string.generic_settings_chrome_version).findViewById<android.widget.TextView>(R.id.subtitle).text.toString() == "120.0.6099.43" }
        } finally {
            // Cleared in finally so the override cannot leak into later tests, even when the wait
            // fails.
            RoboWebSettings.setDefaultUserAgentOverride(null)
        }
    }
}
