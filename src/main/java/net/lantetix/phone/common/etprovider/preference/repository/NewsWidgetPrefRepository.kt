/*
 * Keeps a map from widget id to a UI state integer in one JSON string preference. Every operation
 * reads the stored string with readValueFlow and decodes it through UiStateMapFlow. Mutations then
 * change the decoded HashMap and write it back, re-encoded with Gson, via flatMapConcat. Every
 * emission from the read flow leads to its own write.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository

class NewsWidgetPrefRepository(
    override val dataStore: DataStore<Preferences>
) : INewsWidgetPrefRepository {
    companion object PreferencesKeys {
        private val uiStateKey = stringPreferencesKey("key_news_widget_ui_state")
    }

    override fun getNewsWidgetStateMap(): Flow<HashMap<Int, Int>> {
        // With the blank default, a missing preference decodes to an empty map rather than
        // failing.
        return UiStateMapFlow(readValueFlow(uiStateKey, ""))
    }

    override fun removeNewsWidgetState(widgetId: Int): Flow<Unit> {
        // flatMapConcat finishes each write flow before it handles the next decoded map.
        return UiStateMapFlow(readValueFlow(uiStateKey, "")).flatMapConcat { stateMap ->
            stateMap.remove(widgetId)
            saveDataFlow(stateMap)
        }
    }

    override fun setNewsWidgetState(widgetId: Int, uiState: Int): Flow<Unit> {
        return UiStateMapFlow(readValueFlow(uiStateKey, "")).flatMapConcat { stateMap ->
            stateMap[widgetId] = uiState
            saveDataFlow(stateMap)
        }
    }

    // Emits Unit without writing when the map can't be serialized.
    private fun saveDataFlow(stateMap: HashMap<Int, Int>): Flow<Unit> {
        return EtGsonUtils.toJson(stateMap)?.let { writeValueFlow(uiStateKey, it) } ?: flowOf(Unit)
    }
}
