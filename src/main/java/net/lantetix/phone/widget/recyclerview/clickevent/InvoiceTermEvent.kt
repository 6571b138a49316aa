/*
 * Widget click event whose single Boolean records whether the header icon triggered it.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

data class InvoiceTermEvent(val isFromHeaderIcon: Boolean) : WidgetClickEvent()
