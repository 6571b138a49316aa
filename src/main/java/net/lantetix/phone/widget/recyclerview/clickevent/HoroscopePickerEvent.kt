/*
 * Widget click event holding a header-icon flag and a nullable HoroscopeStatus; data class
 * equality compares both fields.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.state.HoroscopeStatus

data class HoroscopePickerEvent(
    val isFromHeaderIcon: Boolean,
    val status: HoroscopeStatus?
) : WidgetClickEvent()
