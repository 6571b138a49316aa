/*
 * A singleton WidgetClickEvent with no data, so every dispatch shares one instance.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

object HoroscopeMoreInfoEvent : WidgetClickEvent()
