/*
 * Widget click event carrying an Int type; data class equality compares that value.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

data class ReloadEvent(val type: Int) : WidgetClickEvent()
