/*
 * Widget click event holding one Boolean that notes whether the header icon triggered it.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

data class WeatherLocationEvent(val isFromHeaderIcon: Boolean) : WidgetClickEvent()
