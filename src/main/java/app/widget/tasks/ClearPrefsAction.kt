/*
 * Clears the widget's stored preferences through the repository resolved from the provider, then
 * runs the callback.
 */
package app.widget.tasks

import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.widget.appwidget.NewsAppWidgetProvider
import org.koin.core.component.get

class ClearPrefsAction(val provider: NewsAppWidgetProvider, val onCleared : () -> Unit) {

    suspend operator fun invoke() {
        // onCleared runs once for each value clearFlow emits, so it never runs if the flow
        // completes empty.
        provider.get<INewsWidgetPrefRepository> ()
                .clearFlow()
                .collect {onCleared()}
    }
}
