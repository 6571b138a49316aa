/*
 * Payload-free singleton WidgetClickEvent, so matching it needs no field checks.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

object InvoiceScanEvent : WidgetClickEvent()
