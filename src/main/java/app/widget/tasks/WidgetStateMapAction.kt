/*
 * Reads the widgets' state map from the repository resolved through the provider and passes each
 * emitted map to a LoginResultCollector with the ids and context.
 */
package app.widget.tasks

import android.content.Context
import collectors.LoginResultCollector
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.widget.appwidget.NewsAppWidgetProvider
import org.koin.core.component.get

class WidgetStateMapAction(
        val provider: NewsAppWidgetProvider,
        val appWidgetIds: IntArray,
        val context: Context) {

    suspend operator fun invoke() {
        // If Koin cannot resolve the repository, get throws before anything is collected.
        provider.get<INewsWidgetPrefRepository> ()
        .newsWidgetStateMap
        .collect(LoginResultCollector(3, appWidgetIds, context, provider))
    }
}
