/*
 * Widget provider that, on each update request from the system, builds the widget content once and
 * applies it to all requested widget ids.
 */
package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import org.koin.core.component.KoinComponent

/**
 * 桌面 widget
 */
class EtAppWidgetProvider : AppWidgetProvider(), KoinComponent {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // After super, any null argument ends the call without changing the widgets.
        if (context == null || appWidgetManager == null || appWidgetIds == null) return
        appWidgetManager.updateAppWidget(appWidgetIds, PetMemberAppWidgetUtils.getAppWidgetRemoteViews(context))
    }
}
