package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.widget.FontSizeSeekView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The font size picked on the settings screen is stored and followed by every open screen. */
class FontSettingsActivityTest : AppTest() {

    @Test
    fun pickedSizeIsStoredAndTheOpenScreensFollowIt() {
        val app = RuntimeEnvironment.getApplication()
        val open = start(Intent(app, NewsLayoutPickerActivity::class.java)).get() as BaseActivity
        val settings = start(Intent(app, FontSettingsActivity::class.java)).get() as FontSettingsActivity
        val seek = settings.findViewById<FontSizeSeekView>(R.id.font_size_seek_view)

        // The user lets go a little past the third mark; the bar snaps to it.
        seek.seekBar.progress = 64
        seek.seekListener.onStopTrackingTouch(seek.seekBar)
        idle()

        assertEquals(60, seek.seekBar.progress)
        assertEquals(2, KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app().fontSizeScale)
        assertEquals(2, settings.fontSettings.fontScale)
        assertEquals(2, BaseActivity.getFontSettingsOf(open).fontScale)
    }

    /** At each of the four sizes the sample news row (the news lists' small row) keeps its date off its title. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    fun theSampleRowKeepsItsDateOffItsTitleAtEverySize() {
        val settings = start(Intent(RuntimeEnvironment.getApplication(), FontSettingsActivity::class.java)).get()
        val seek = settings.findViewById<FontSizeSeekView>(R.id.font_size_seek_view)
        val row = settings.findViewById<View>(R.id.news_item)
        fun rect(id: Int) = Rect().also { row.findViewById<View>(id).getHitRect(it) }
        for (mark in listOf(0, 30, 60, 90)) {
            seek.seekBar.progress = mark
            seek.seekListener.onStopTrackingTouch(seek.seekBar)
            idleUntil { !row.isLayoutRequested }
            assertFalse("$mark", Rect.intersects(rect(R.id.title), rect(R.id.date_time)))
        }
    }

    /** The two section labels head the samples below them; they don't repeat a sample's text. */
    @Test
    fun sectionLabelsAreNotSampleTexts() {
        val settings = start(Intent(RuntimeEnvironment.getApplication(), FontSettingsActivity::class.java)).get()
        fun text(id: Int) = settings.findViewById<TextView>(id).text.toString()
        val samples = listOf(R.id.title, R.id.date_time, R.id.web_title, R.id.web_content).map(::text)
        for (label in listOf(R.id.list_item_title, R.id.news_content_title).map(::text)) {
            assertTrue(label, label.isNotBlank() && label !in samples)
        }
    }
}
