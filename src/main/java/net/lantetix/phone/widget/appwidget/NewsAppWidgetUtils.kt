package net.lantetix.phone.widget.appwidget

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.utils.EtIntent

/**
 * Builds the news widget's views and keeps what its instances share.
 */
internal object NewsAppWidgetUtils {

    /**
     * When the refresh timer of each widget id was last started (elapsed real time).
     */
    val timerHashMap: HashMap<Int, Long> = HashMap()

    /**
     * The developer settings; they pick the news list address.
     */
    val developPref: IEtBasePreference.IDevelopPref
        get() = EtProvider.preference.develop()

    /**
     * The widget's list, filled by [NewsAppWidgetService] for [appWidgetId]. A tap on a row is sent
     * to [NewsAppWidgetProvider] as [EtIntent.ACTION_CLICK_WIDGET] with the row's deep link.
     */
    fun getNewsListRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val serviceIntent = Intent(context, NewsAppWidgetService::class.java).apply {
            putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // the extras alone do not tell two widgets' intents apart
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
        val clickIntent = Intent(EtIntent.ACTION_CLICK_WIDGET).apply {
            component = ComponentName(context, NewsAppWidgetProvider::class.java)
            putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // mutable: each row fills in its own deep link
        val clickTemplate = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        return RemoteViews(context.packageName, R.layout.app_widget_news_list).apply {
            setRemoteAdapter(R.id.list_view, serviceIntent)
            setEmptyView(R.id.list_view, R.id.progress_bar)
            setPendingIntentTemplate(R.id.list_view, clickTemplate)
        }
    }
}
