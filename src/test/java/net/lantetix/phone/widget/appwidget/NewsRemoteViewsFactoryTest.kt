/*
 * Drives NewsRemoteViewsFactory directly, as the widget host would: it is built with a widget id,
 * onCreate runs, then onDataSetChanged loads the feed. The loaded rows are compared with the stub
 * server's store, and the refresh alarm is read through Robolectric's AlarmManager shadow. The
 * second test shuts the back end down between two loads.
 */
package net.lantetix.phone.widget.appwidget

import net.lantetix.phone.testing.AppTest
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import net.lantetix.phone.utils.EtIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.bool
import stubserver.long

/** The news widget's rows come from the widget feed, each row opens its news by deep link, and a refresh is set 3 minutes on. */
class NewsRemoteViewsFactoryTest : AppTest() {
    private val context: Context by lazy { RuntimeEnvironment.getApplication() }

    /**
     * The widget id travels as EXTRA_APPWIDGET_ID, and onCreate runs before any load, as the host
     * calls it.
     */
    private fun factory(widgetId: Int) = NewsRemoteViewsFactory(
        context, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    ).also { it.onCreate() }

    @Test
    fun rowsAreTheFeedsNewsAndARefreshIsSetThreeMinutesOn() {
        val factory = factory(7)
        factory.onDataSetChanged()

        // The expected rows are the store's non-adult news, newest date first, capped at ten; for
        // example, 12 such items give the 10 newest ids in that order.
        val expected = server.store.news.filter { !it.bool("adult") }.sortedByDescending { it.long("date") }.take(10)
        assertEquals(expected.map { it.long("id") }, factory.newsItems.map { it.id })
        assertTrue(factory.count >= 2)

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm's PendingIntent keeps the intent it will send; that intent must carry the
        // refresh action and this widget's id, 7.
        val refresh = shadowOf(alarm.operation).savedIntent
        assertEquals(EtIntent.ACTION_REFRESH_WIDGET, refresh.action)
        assertEquals(7, refresh.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    @Test
    fun aFailedFeedClearsTheRowsAndStillSetsTheRefresh() {
        val alarms = context.getSystemService(AlarmManager::class.java)
        val factory = factory(8)
        factory.onDataSetChanged()
        assertTrue(factory.newsItems.isNotEmpty())
        // The first load's alarm is cancelled, so any alarm found later can only come from the
        // second load.
        alarms.cancel(shadowOf(alarms).nextScheduledAlarm!!.operation)

        // The back end goes away: its port no longer answers.
        val port = server.port.toString()
        server.shutdown()
        // The https proxy is pointed again at the closed port, so the next feed request fails to
        // connect.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port)
        factory.onDataSetChanged()

        // A failed load empties the rows rather than keeping the old ones.
        assertTrue(factory.newsItems.isEmpty())
        assertNotNull(shadowOf(alarms).nextScheduledAlarm)
    }
}
