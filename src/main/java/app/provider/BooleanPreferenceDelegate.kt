/*
 * Property delegate that maps a Boolean property onto one preference key through the given editor;
 * reads fall back to defaultValue, and the owner and property arguments are ignored.
 */
package app.provider

import kotlin.reflect.KProperty

import net.lantetix.module.common.interfaces.IEtBasePreference

class BooleanPreferenceDelegate(
        val editor: IEtBasePreference.IEditor,
        val key: String,
        val defaultValue: Boolean) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return editor.readBoolean(key, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        editor.writeBoolean(key, value)
    }
}
