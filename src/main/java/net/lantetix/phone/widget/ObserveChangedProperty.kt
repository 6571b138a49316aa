/*
 * Sets the owner's hasChanged after each assignment through this delegate, even one that repeats
 * the old value.
 */
package net.lantetix.phone.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ObserveChangedProperty<T>(initVal: T, private val owner: IndicatorImage) : ObservableProperty<T>(initVal) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        owner.hasChanged = true
    }
}
