/*
 * Adapts a collector of maps so that it can receive strings. Each JSON string is decoded into a
 * HashMap<Int, Int> before it is passed on to the wrapped collector.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.common.utils.EtGsonUtils

class UiStateMapCollector(
    private val collector: FlowCollector<HashMap<Int, Int>>
) : FlowCollector<String> {

    // Blank or unparsable JSON yields an empty map.
    override suspend fun emit(value: String) {
        val map: HashMap<Int, Int> = if (value.isBlank()) {
            HashMap()
        } else {
            // The anonymous TypeToken subclass keeps the generic key and value types, so Gson
            // knows to build Int keys and values.
            EtGsonUtils.fromJson(value, object : TypeToken<HashMap<Int, Int>>() {}.type) ?: HashMap()
        }
        collector.emit(map)
    }
}
