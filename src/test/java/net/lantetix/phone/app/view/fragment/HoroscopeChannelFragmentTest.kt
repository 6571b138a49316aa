/*
 * Drives the hub's horoscope card and its channel screen through the running app against the test
 * server, and waits with idleUntil before each assertion because the readings load asynchronously.
 * Each test finds the card as a HoroscopeWidgetBean in the hub list's WidgetAdapter. It opens the
 * channel by passing HoroscopeMoreInfoEvent to that adapter's click listener and then starting the
 * intent that nextScreen reports. Sign-in state decides the card's status: a guest's card is
 * NotLogin, a member with a stored birthday gets Done, and a member whose month and day are
 * blanked gets NotSetting. The last test checks the birthday-to-sign mapping directly, without any
 * screen.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.view.activity.WidgetChannelActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.view.activity.openMenu
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.widget.recyclerview.adapter.HoroscopeChannelAdapter
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopeMoreInfoEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.NumberPicker
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent
import org.robolectric.shadows.ShadowAlertDialog
import android.app.DatePickerDialog
import android.widget.TextView
import java.util.Calendar
import net.lantetix.phone.widget.interfaces.ItemError

/** The horoscope channel from the hub's horoscope card: its periods, and sharing its card as an image. */
class HoroscopeChannelFragmentTest : AppTest() {

    @Test
    fun theChannelShowsThePeriodsAndSharesTheCardAsAnImage() {
        // Opens the hub menu with the argument as given; get() yields the started activity whose
        // list holds the cards.
        val hub = openMenu("n").get()
        val cards = hub.findViewById<RecyclerView>(R.id.list).adapter as WidgetAdapter
        // Waits for a card whose known sign matches the sign in its status, so the reading shown
        // belongs to the selected sign and not to an earlier load.
        idleUntil { (0 until cards.itemCount).any { (cards.getItem(it) as? HoroscopeWidgetBean)?.let { c -> c.data.zodiac != Zodiac.Unknown && c.data.zodiac == c.status.zodiac } == true } }
        // The listener takes the event object itself, just as a tap on the card's more-info area
        // would deliver it.
        cards.itemViewClickListener!!.onClick(HoroscopeMoreInfoEvent)
        var next: Intent? = null
        // nextScreen stays null until the hub has started a screen, so each poll reassigns next
        // until that intent appears.
        idleUntil { next = nextScreen(hub); next != null }
        val channel = start(next!!).get()
        assertTrue(channel is WidgetChannelActivity)

        val list = channel.findViewById<RecyclerView>(R.id.list)
        // Channel rows may be wrapped in ExtraAdapterDataBean, so each row is unwrapped before the
        // search; the result is null until the channel card is listed.
        fun card() = (list.adapter as HoroscopeChannelAdapter).currentList.orEmpty()
            .map { (it as? ExtraAdapterDataBean)?.data ?: it }.filterIsInstance<HoroscopeChannelBean>().firstOrNull()
        // The same consistency wait as on the hub: the status sign and the reading's sign must
        // agree before any check.
        idleUntil { card()?.data?.status?.zodiac?.let { it == card()?.data?.data?.zodiac } == true }
        // The card opens on type 0; selecting tab index 1 below is expected to switch it to type
        // 1.
        assertEquals(0, card()!!.data.type)

        // the weekly tab of the card loads the week's horoscope
        idleUntil { list.findViewById<TabLayout>(R.id.tab_layout) != null }
        // Index 1 is the card's second tab. Selecting it triggers the reload that the next line
        // waits for.
        list.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleUntil { card()?.data?.type == 1 }
        // After the switch, the weekly reading must still be for the status's sign.
        assertEquals(card()!!.data.status.zodiac, card()!!.data.data.zodiac)

        // the screenshot button captures the card into the share page, whose button shares the image
        idleUntil { list.findViewById<View>(R.id.screenshot_btn)?.isEnabled == true }
        list.findViewById<View>(R.id.screenshot_btn).performClick()
        // The share page is part of the channel activity's own view tree, so its button is found
        // once it has been shown.
        idleUntil { channel.findViewById<View>(R.id.share) != null }
        channel.findViewById<View>(R.id.share).performClick()
        // Lets the share click's queued work run before the started intent is read.
        idle()
        val chooser = nextStarted(channel)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual ACTION_SEND intent inside EXTRA_INTENT, and that inner
        // intent holds the stream.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)
        assertNotNull(uri)
        // The stream URI must come from the content provider registered under this authority.
        assertEquals("net.lantetix.ETstar.fileprovider", uri!!.authority)
        // the shared image is the captured card, kept in the screenshots cache the provider serves
        assertTrue(java.io.File(java.io.File(channel.cacheDir, "screenshots"), uri.lastPathSegment!!).length() > 100)
    }

    @Test
    fun theMembersBirthdaySetsTheSignAndThePickerShowsAnotherSignsReading() {
        // Loads the API list and signs in the seeded member before the hub opens, so the card
        // loads as a member's card.
        loadApiList()
        signIn()
        val hub = openMenu("n").get()
        val cards = hub.findViewById<RecyclerView>(R.id.list).adapter as WidgetAdapter
        // The first horoscope card in the hub list, or null while none is listed.
        fun card() = (0 until cards.itemCount).firstNotNullOfOrNull { cards.getItem(it) as? HoroscopeWidgetBean }
        // A Done status together with matching signs means the member's own reading has arrived.
        idleUntil { card()?.let { it.status is HoroscopeStatus.Done && it.data.zodiac == it.status.zodiac } == true }
        // the replacement's member was born on 20 May, the last day of Taurus
        assertTrue(card()!!.status is HoroscopeStatus.Done)
        assertEquals(Zodiac.Taurus, card()!!.data.zodiac)
        // The lucky food confirms that the Taurus reading was served, not just the Taurus sign.
        assertEquals("Bread", card()!!.data.luckyFood)

        // picking Leo on the card's picker shows Leo's reading
        cards.itemViewClickListener!!.onClick(HoroscopePickerEvent(true, card()!!.status))
        // Robolectric's latest alert dialog is the sign picker that the picker event has just
        // opened.
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The picker's value is an index into getZodiacList, so its rows follow that list's order.
        picker.findViewById<NumberPicker>(R.id.picker1).value = HoroscopeUtils.getZodiacList().indexOf(Zodiac.Leo)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button applies the chosen sign, and the card then reloads for Leo.
        idleUntil { card()?.data?.zodiac == Zodiac.Leo }
        assertEquals("Steak", card()!!.data.luckyFood)
    }

    /** A guest's card shows today's reading of a sign picked for it, with the sign-in label. */
    @Test
    fun aGuestSeesTodaysHoroscope() {
        val hub = openMenu("n").get()
        val cards = hub.findViewById<RecyclerView>(R.id.list).adapter as WidgetAdapter
        fun card() = (0 until cards.itemCount).firstNotNullOfOrNull { cards.getItem(it) as? HoroscopeWidgetBean }
        // Also stops waiting on an ItemError, so a failed load ends the wait and the assertion
        // below prints the status it got.
        idleUntil { card()?.let { it.status is HoroscopeStatus.NotLogin || it.loadingState is ItemError } == true }
        assertTrue("${card()!!.status}", card()!!.status is HoroscopeStatus.NotLogin)
        assertEquals(card()!!.status.zodiac, card()!!.data.zodiac)
        // orEmpty turns a missing lucky food into an empty string, so both null and empty fail.
        assertTrue(card()!!.data.luckyFood.orEmpty().isNotEmpty())
    }

    /** A member with no birthday sets one in the channel: 5 November is stored as month 11 and shows Scorpio. */
    @Test
    fun aBirthdaySetInTheChannelSetsItsSign() {
        loadApiList()
        // Blanks member 1001's stored month and day before sign-in, leaving the member with no
        // birthday.
        server.store.accounts.first { it.mid == "1001" }.profile.run { addProperty("month", ""); addProperty("day", "") }
        signIn()
        val hub = openMenu("n").get()
        val cards = hub.findViewById<RecyclerView>(R.id.list).adapter as WidgetAdapter
        // NotSetting is the status of a signed-in member without a birthday.
        idleUntil { (0 until cards.itemCount).any { (cards.getItem(it) as? HoroscopeWidgetBean)?.status is HoroscopeStatus.NotSetting } }
        cards.itemViewClickListener!!.onClick(HoroscopeMoreInfoEvent)
        var next: Intent? = null
        idleUntil { next = nextScreen(hub); next != null }
        val list = start(next!!).get().findViewById<RecyclerView>(R.id.list)
        fun label() = list.findViewById<TextView>(R.id.tv_picker)
        // The label prompts for a birthday until one is set.
        idleUntil { label()?.text?.toString() == "Set your birthday to see your horoscope" }

        label().performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog() as DatePickerDialog
        // Calendar months are zero-based, so NOVEMBER is 10; the year does not affect the sign.
        picker.datePicker.updateDate(1995, Calendar.NOVEMBER, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { label()?.text?.toString() == Zodiac.Scorpio.name }
        // The server stores the month one-based: Calendar.NOVEMBER (10) is saved as "11".
        assertEquals("11", server.store.accounts.first { it.mid == "1001" }.profile.get("month").asString)
    }

    /** The birthday's sign: each range is inclusive at both ends, Capricorn wraps the year, 29 February is Pisces. */
    @Test
    fun theBirthdaySignsMeetAtTheirBoundaries() {
        // Keys are (month, day) pairs with one-based months; the pairs sit on either side of a
        // boundary, for example 1/19 is Capricorn and 1/20 is Aquarius.
        val cases = mapOf(
            (1 to 19) to Zodiac.Capricorn, (1 to 20) to Zodiac.Aquarius, (2 to 18) to Zodiac.Aquarius,
            (2 to 29) to Zodiac.Pisces, (3 to 20) to Zodiac.Pisces, (3 to 21) to Zodiac.Aries,
            (6 to 21) to Zodiac.Gemini, (6 to 22) to Zodiac.Cancer, (10 to 23) to Zodiac.Libra,
            (10 to 24) to Zodiac.Scorpio, (12 to 21) to Zodiac.Sagittarius, (12 to 22) to Zodiac.Capricorn)
        // The date in the message names the failing pair.
        cases.forEach { (date, sign) -> assertEquals("$date", sign, HoroscopeUtils.getHoroscopeByBirth(date.first, date.second)) }
    }
}
