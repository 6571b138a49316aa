package net.lantetix.phone.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ObserveChangedProperty(initVal: Any?, private val owner: IndicatorImage) : ObservableProperty<Any?>(initVal) {
    /**
     * Runs on every assignment, even when the new value equals the old one.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        owner.hasChanged = true
    }
}
