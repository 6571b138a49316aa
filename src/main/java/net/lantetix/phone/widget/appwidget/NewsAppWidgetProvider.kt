/*
 * Handles the news home-screen widget's broadcasts. onUpdate rebuilds each widget's RemoteViews
 * through NewsAppWidgetUtils and then marks the list data stale so its rows reload. onReceive
 * sends the refresh action to refresh and the click action to openNews. Per-widget state is kept
 * elsewhere: timers in NewsAppWidgetUtils.timerHashMap and saved state in
 * INewsWidgetPrefRepository. onDeleted drops both for each deleted id, and onDisabled clears every
 * timer and this handler's queue.
 */
package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.EtIntent
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The news home-screen widget: a list of the latest news. Its rows come from
 * [NewsAppWidgetService]; the list reloads on every update and when a row's refresh timer
 * ([EtIntent.ACTION_REFRESH_WIDGET], every 3 minutes) goes off, and a tapped row opens its news
 * through the deep link (referrer news widget).
 */
class NewsAppWidgetProvider : AppWidgetProvider(), KoinComponent {

    private val tag = NewsAppWidgetProvider::class.java.simpleName

    /**
     * Main-looper handler, so the notify in refresh runs on the main thread; onDisabled empties
     * its queue.
     */
    val mHandler = Handler(Looper.getMainLooper())

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, NewsAppWidgetUtils.getNewsListRemoteViews(context, appWidgetId))
        }
        // One call covers every updated id, made after all of their RemoteViews are set.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list_view)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so AppWidgetProvider still dispatches its standard actions to onUpdate,
        // onDeleted and onDisabled.
        super.onReceive(context, intent)
        when (intent.action) {
            EtIntent.ACTION_REFRESH_WIDGET -> refresh(context, intent)
            EtIntent.ACTION_CLICK_WIDGET -> openNews(context, intent)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val prefRepository = get<INewsWidgetPrefRepository>()
        for (appWidgetId in appWidgetIds) {
            NewsAppWidgetUtils.timerHashMap.remove(appWidgetId)
            // launchIn starts the removal flow without waiting for it, in a new MainScope for each
            // id.
            prefRepository.removeNewsWidgetState(appWidgetId).launchIn(MainScope())
        }
    }

    /**
     * The last widget is gone: no timer and no pending work stays.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        NewsAppWidgetUtils.timerHashMap.clear()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reloads the list of the widget in the intent, or of every news widget.
     */
    private fun refresh(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A missing extra yields INVALID_APPWIDGET_ID, which falls back to every widget of this
        // provider.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val appWidgetIds = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            intArrayOf(appWidgetId)
        } else {
            appWidgetManager.getAppWidgetIds(ComponentName(context, NewsAppWidgetProvider::class.java))
        }
        mHandler.post {
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list_view)
        }
    }

    private fun openNews(context: Context, intent: Intent) {
        val deepLink = intent.getStringExtra("key_url_deep_link")
        // A null or blank link is logged and nothing opens.
        if (deepLink.isNullOrBlank()) {
            EtLog.w(tag, "[openNews] no deep link")
            return
        }
        // The referrer is appended as one more query parameter; the link's own parameters are
        // kept.
        val uri = Uri.parse(deepLink).buildUpon()
            .appendQueryParameter(DeepLinkUtil.PARAM_REFERRER, context.getString(R.string.deeplink_referrer_news_widget))
            .build()
        val launchIntent = Intent(Intent.ACTION_VIEW, uri, context, ExtLauncherActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launchIntent)
    }
}
