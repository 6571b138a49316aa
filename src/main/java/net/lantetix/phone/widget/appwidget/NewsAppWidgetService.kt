package net.lantetix.phone.widget.appwidget

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Hands the news widget's list its rows.
 */
class NewsAppWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return NewsRemoteViewsFactory(applicationContext, intent)
    }
}
