package net.lantetix.phone.app.view.activity

import android.app.Activity
import net.lantetix.phone.widget.recyclerview.clickevent.TarotSelectEvent
import net.lantetix.phone.app.model.state.TarotType
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.content.DialogInterface
import android.widget.NumberPicker
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import androidx.core.graphics.ColorUtils
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.bean.InvoiceWidgetBean
import net.lantetix.phone.app.model.data.bean.TarotWidgetBean
import net.lantetix.phone.app.model.data.bean.WeatherWidgetBean
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.impl.DayPeriodModel
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemLoading
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherLocationEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherMoreInfoEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.TimeZone
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import androidx.paging.PagedListAdapter
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.view.fragment.TarotChannelFragment
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceCheckPrizeEvent

/** The small-card hub, opened from the menu entry "n", its weather, invoice and tarot cards. */
class WidgetActivityTest : AppTest() {

    private fun cards(hub: Activity): List<Any?> {
        val adapter = hub.findViewById<RecyclerView>(R.id.list).adapter as WidgetAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    private fun clicks(hub: Activity) = (hub.findViewById<RecyclerView>(R.id.list).adapter as WidgetAdapter).itemViewClickListener!!

    @Test
    fun theHubShowsTheServedCardsInTheSetOrder() {
        val controller = openMenu("n")
        val hub = controller.get() as WidgetActivity
        idleUntil { cards(hub).none { (it as? IWidgetItem)?.loadingState is ItemLoading } &&
            cards(hub).any { it is HoroscopeWidgetBean && it.data.zodiac == it.status.zodiac } }
        val cards = cards(hub)
        assertEquals(listOf(WeatherWidgetBean::class, InvoiceWidgetBean::class, HoroscopeWidgetBean::class, TarotWidgetBean::class),
            cards.map { it!!::class })
        // the first term the back end serves: 114, March and April
        val invoice = (cards[1] as InvoiceWidgetBean).invoiceBean
        assertEquals(listOf(114, 3, 4), listOf(invoice.invoYear, invoice.invoFirstMonth, invoice.invoSecondMonth))

        // the order setting starts from the current order; back from it, the hub follows the saved order
        hub.onOptionsItemSelected(RoboMenuItem(R.string.widget_setting_title))
        val setting = nextStarted(hub)!!
        assertEquals(listOf(1, 2, 3, 4), setting.getIntArrayExtra("net.lantetix.ETstar.WidgetSettingSortArray")!!.toList())
        WidgetUtils.setSortList(listOf(4, 3, 2, 1))
        controller.pause().stop().restart().start().resume()
        idleUntil { cards(hub).firstOrNull() is TarotWidgetBean }
    }

    /** A tarot card opens the tarot channel of that topic, which reads a card for the topic. */
    @Test
    fun aTarotCardReadsACardOfItsTopic() {
        val hub = openMenu("n").get()
        idleUntil { cards(hub).any { it is TarotWidgetBean } }
        clicks(hub).onClick(TarotSelectEvent(TarotType.Love))
        val channel = start(nextStarted(hub)!!).get()
        assertTrue(channel is WidgetChannelActivity)
        idleUntil { channel.findViewById<View>(R.id.card_img_center)?.isClickable == true }
        channel.findViewById<View>(R.id.card_img_center).performClick()
        idleUntil { channel.findViewById<TextView>(R.id.tv_summary)?.text?.isNotEmpty() == true }
        val summary = channel.findViewById<TextView>(R.id.tv_summary).text.toString()
        val served = server.store.seed.getAsJsonObject("tarot").getAsJsonArray("cards").map { it.asJsonObject.get("love").asString }
        assertTrue(summary, summary in served)
    }

    /** The tarot card shows its cards; "Today's card" opens the tarot channel with the channel's articles. */
    @Test
    fun theTarotCardShowsItsCardsAndTodaysCardListsTheChannel() {
        val hub = openMenu("n").get()
        idleUntil { cards(hub).any { it is TarotWidgetBean } }
        val list = hub.findViewById<RecyclerView>(R.id.list)
        val index = cards(hub).indexOfFirst { it is TarotWidgetBean }
        list.scrollToPosition(index)
        idleUntil { list.findViewHolderForAdapterPosition(index) != null }
        val card = list.findViewHolderForAdapterPosition(index)!!.itemView
        val cards = card.findViewById<View>(R.id.card_container)
        assertTrue("${cards.height}", cards.height > 0 && (cards.parent as View).height > cards.height)

        card.findViewById<View>(R.id.first_btn).performClick()
        val channel = start(nextStarted(hub)!!).get() as WidgetChannelActivity
        val fragment = channel.supportFragmentManager.fragments.filterIsInstance<TarotChannelFragment>().single()
        idleUntil { newsTitles(fragment.getAdapter()).isNotEmpty() }
        assertEquals(listOf("What the stars say about spring"), newsTitles(fragment.getAdapter()))
    }

    /**
     * The invoice card's "check numbers" opens the invoice screen's prize tab; the pad's 666 ends a first prize number.
     * The prize's dialog has a surface of its own that the prize reads on, by day and at night, on a phone.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    fun theInvoicePrizeTabShowsAndItsPadFindsASixthPrize() {
        val hub = openMenu("n").get()
        idleUntil { (cards(hub).getOrNull(1) as? InvoiceWidgetBean)?.invoiceBean?.invoYear == 114 }
        clicks(hub).onClick(InvoiceCheckPrizeEvent)
        val next = nextStarted(hub)!!
        // a win beeps: the emulated player plays any sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val faults = ArrayList<String>()
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val invoice = start(next).get()
            assertEquals("Small cards", (invoice as InvoiceActivity).supportActionBar!!.title)
            // the current term's pad is the first in the pager
            fun digit(d: Int) = invoice.findViewById<RecyclerView>(R.id.input_pad)?.findViewHolderForAdapterPosition(d - 1)
            idleUntil { invoice.findViewById<View>(R.id.invoice_frame).height > 0 && digit(6) != null }
            repeat(3) { digit(6)!!.itemView.findViewById<View>(R.id.invoice_pad_digit).performClick() }
            idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.simple_message)?.isLaidOut == true }
            val dialog = ShadowDialog.getLatestDialog()
            val message = dialog.findViewById<TextView>(R.id.simple_message)
            assertTrue(message.text.toString(), message.text.startsWith("Last three digits match the Sixth prize"))
            // the prize against the commonest pixel of its box, as the dialog's window draws it
            val decor = dialog.window!!.decorView
            val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            val box = Rect(0, 0, message.width, message.height).also { (decor as ViewGroup).offsetDescendantRectToMyCoords(message, it) }
            val behind = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { drawn.getPixel(x, it) } }
                .groupingBy { it }.eachCount().maxBy { it.value }.key
            if (Color.alpha(behind) < 255) faults += "$mode: the prize on no surface (${Integer.toHexString(behind)})"
            else if (ColorUtils.calculateContrast(message.currentTextColor, behind) < 4.5) faults += "$mode: ${Integer.toHexString(message.currentTextColor)} on ${Integer.toHexString(behind)}"
            dialog.dismiss()
        }
        assertTrue("$faults", faults.isEmpty())
    }

    /**
     * The invoice card at night: its term beside its icon, the grand prize's label and amount apart, each
     * amount on one line, the rows' numbers readable on the card.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1280dp-night")
    fun theInvoiceCardIsLaidOutAndReadableAtNight() {
        val hub = openMenu("n").get()
        val list = hub.findViewById<RecyclerView>(R.id.list)
        idleUntil { (cards(hub).getOrNull(1) as? InvoiceWidgetBean)?.invoiceBean?.invoYear == 114 && list.findViewHolderForAdapterPosition(1) != null }
        val card = list.findViewHolderForAdapterPosition(1)!!.itemView
        val drawn = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888).also { card.draw(Canvas(it)) }
        fun box(v: View) = Rect(0, 0, v.width, v.height).also { (card as ViewGroup).offsetDescendantRectToMyCoords(v, it) }
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        val term = box(card.findViewById(R.id.prize_term_dropdown)).takeIf { Rect.intersects(it, box(card.findViewById(R.id.prize_icon))) }
        val superPrize = card.findViewById<TextView>(R.id.super_prize_name).text.toString().takeIf { it != "Grand prize 10,000,000" }
        val amounts = views(card).filter { it.id == R.id.prize_amount && it.isShown }.map { it as TextView }.filter { it.text.isNotBlank() }
        val broken = amounts.filter { it.lineCount != 1 }.map { "${it.text}: ${it.lineCount} lines" }
        // each colour of a number (its own, its highlighted digits') against the commonest pixel of its box, the card behind it
        val unreadable = views(card).filter { it.id == R.id.prize_number && it.isShown }.map { it as TextView }.flatMap { number ->
            val at = box(number)
            val behind = (at.left until at.right).flatMap { x -> (at.top until at.bottom).map { drawn.getPixel(x, it) } }.groupingBy { it }.eachCount().maxBy { it.value }.key
            val colours = listOf(number.currentTextColor) + ((number.text as? Spanned)?.let { t -> t.getSpans(0, t.length, ForegroundColorSpan::class.java).map { it.foregroundColor } } ?: emptyList())
            colours.filter { ColorUtils.calculateContrast(it, behind) < 4.5 }.map { "${number.text}: ${Integer.toHexString(it)} on ${Integer.toHexString(behind)} %.2f".format(ColorUtils.calculateContrast(it, behind)) }
        }
        val faults = listOfNotNull(term?.let { "term over the icon at $it" }, superPrize) + broken + unreadable
        assertTrue("$faults", amounts.size == 7 && faults.isEmpty())
    }

    private fun weatherCity(hub: Activity) = cards(hub).filterIsInstance<WeatherWidgetBean>().single().data.first().locationName

    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** The weather card follows the device's position, then the picked city, and opens the weather channel. */
    @Test
    fun theWeatherCardFollowsTheLocationAndThePickedCity() {
        // a device in Taiwan keeps Taiwan's time (the card matches the forecast days to its today)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        // the device stands in Taichung (the platform's geocoder finds no address here, so the map service is asked)
        val locations = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 24.16; longitude = 120.66; time = 1L })
        val hub = openMenu("n").get() as WidgetActivity
        idleUntil { cards(hub).filterIsInstance<WeatherWidgetBean>().singleOrNull()?.data?.first()?.locationName?.isNotEmpty() == true }
        assertEquals("Taichung", weatherCity(hub))

        // the card's place opens the city picker; the picked city's forecast shows
        clicks(hub).onClick(WeatherLocationEvent(false))
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Taipei", "Kaohsiung", "Taichung"), picker.items.map { it.toString() })
        picker.clickOnItem(1)
        idleUntil { weatherCity(hub) == "Kaohsiung" }
        // the card's week strip shows the coming days, with room for their temperatures
        fun week() = hub.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.week_weather_group)
        idleUntil { week()?.let { it.childCount > 0 && !it.isLayoutRequested } == true }
        for (day in week()!!.let { w -> (0 until w.childCount).map(w::getChildAt) }) {
            val temperatures = listOf(R.id.daily_temperature_max_text, R.id.daily_temperature_min_text).map { day.findViewById<TextView>(it) }
            assertTrue(temperatures.all { it.width > 0 && it.text.any(Char::isDigit) })
        }

        // more opens the weather channel with its news
        clicks(hub).onClick(WeatherMoreInfoEvent)
        var next: Intent? = null
        idleUntil { next = nextScreen(hub); next != null }
        val channel = start(next!!).get() as SingleChannelActivity
        val list = channel.supportFragmentManager.fragments.filterIsInstance<SingleChannelFragment>().single()
        idleUntil { newsTitles(list.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Cold front brings rain this week"), newsTitles(list.getAdapter()))
        // it opens as the news page's weather card opens it (launch type 8), headed by the week's weather
        assertEquals(80, ((list.getAdapter() as PagedListAdapter<*, *>).currentList!![0] as IAdapterData).adapterDataType)

        // the channel's card picks a city as well: the pick shows on its card and stays picked on a new channel page
        fun place(page: Activity) = page.findViewById<TextView>(R.id.location_text)?.text?.toString()
        idleUntil { place(channel) == "Kaohsiung" }
        channel.findViewById<View>(R.id.location_text).performClick()
        val cities = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        cities.findViewById<NumberPicker>(R.id.picker1).value = 0
        cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { place(channel) == "Taipei" }
        val again = start(next!!).get()
        idleUntil { place(again) == "Taipei" }
    }

    /**
     * The weather card's titles name what they label and only the status gives the level; the
     * PM2.5 title reads on the day card and on the night card at night, on a 360 dp phone. So
     * does each of the four levels' word, and the PM2.5 number on the level's badge. On the
     * evening card (18:00 to 05:00) in the light theme every text of the card reads, a missing reading's "-" too, and
     * the current temperature shows its unit.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    fun theWeatherCardsTitlesSayWhatTheyLabelAndReadByDayAndAtNight() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        var period = DayPeriodModel.PERIOD_DAYTIME
        loadKoinModules(module { factory<IDayPeriodModel> { object : IDayPeriodModel by DayPeriodModel("day") { override fun getPeriod() = period } } })
        val intent = openMenu("n").get().intent
        val faults = ArrayList<String>()
        for ((mode, clock) in listOf("notnight" to DayPeriodModel.PERIOD_DAYTIME, "night" to DayPeriodModel.PERIOD_NIGHTTIME, "notnight" to DayPeriodModel.PERIOD_NIGHTTIME)) {
            RuntimeEnvironment.setQualifiers("+$mode")
            period = clock
            val evening = mode == "notnight" && clock == DayPeriodModel.PERIOD_NIGHTTIME
            for ((pm25, level) in listOf(20 to "Good", 45 to "Moderate", 60 to "Unhealthy for sensitive groups", 80 to "Unhealthy", null to "-")) {
                // today's PM2.5 of every city the back end serves, or none
                server.store.seed.getAsJsonArray("weather").forEach { city ->
                    city.asJsonObject.getAsJsonArray("days")[0].asJsonObject.apply { if (pm25 == null) remove("pm25") else addProperty("pm25", pm25) }
                }
                val hub = start(intent).get()
                fun text(id: Int) = hub.findViewById<TextView>(id)
                idleUntil { text(R.id.pm25_status)?.text?.toString() == (pm25?.toString() ?: "-") && !hub.window.decorView.isLayoutRequested }
                assertEquals(listOf("Air quality", level, "PM2.5", "\u00B0"),
                    listOf(R.id.air_quality_title, R.id.air_quality_status, R.id.pm25_title, R.id.celsius_text).map { text(it).text.toString() })
                val decor = hub.window.decorView
                val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { p -> repeat(3) { idle(100); decor.draw(Canvas(p)) } }
                fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
                // every text of the card, the number on its badge: each against the commonest pixel of its box; by day and
                // in the night theme the title, the level's word and the badge's number 4.5:1, every text 3:1
                for (label in views(text(R.id.location_text).parent as View).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }) {
                    val box = Rect()
                    if (!label.getGlobalVisibleRect(box) || box.width() != label.width) { faults += "$mode, $clock, $pm25: ${label.text} ${box.width()} of ${label.width} px shown"; continue }
                    val background = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
                        .groupingBy { it }.eachCount().maxBy { it.value }.key
                    val contrast = ColorUtils.calculateContrast(label.currentTextColor, background)
                    val least = if (!evening && label.id in listOf(R.id.pm25_title, R.id.air_quality_status, R.id.pm25_status)) 4.5 else 3.0
                    if (contrast < least) faults += "$mode, $clock, $pm25: ${label.text} ${Integer.toHexString(label.currentTextColor)} on ${Integer.toHexString(background)}, %.2f".format(contrast)
                }
            }
        }
        assertTrue("$faults", faults.isEmpty())
    }

    /** On the day card the week strip's dates and lowest temperatures read (the device's clock reads daytime). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1280dp")
    fun theDayCardsWeekStripReads() {
        loadKoinModules(module { factory<IDayPeriodModel> { object : IDayPeriodModel by DayPeriodModel("day") { override fun getPeriod() = DayPeriodModel.PERIOD_DAYTIME } } })
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        val locations = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 24.16; longitude = 120.66; time = 1L })
        val hub = openMenu("n").get()
        fun week() = hub.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.week_weather_group)
        idleUntil { week()?.let { it.childCount > 0 && !it.isLayoutRequested } == true }
        val decor = hub.window.decorView
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val week = week()!!
        for (text in (0 until week.childCount).flatMap { day -> listOf(R.id.daily_date_time, R.id.daily_temperature_min_text).map { week.getChildAt(day).findViewById<TextView>(it) } }) {
            val box = Rect().also { text.getGlobalVisibleRect(it) }
            // the colour the text is drawn on: the commonest pixel of its box
            val background = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
                .groupingBy { it }.eachCount().maxBy { it.value }.key
            val contrast = ColorUtils.calculateContrast(text.currentTextColor, background)
            assertTrue("${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(background)}, $contrast", contrast >= 4.5)
        }
    }
}
