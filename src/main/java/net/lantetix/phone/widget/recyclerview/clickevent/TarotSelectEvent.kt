/*
 * Widget click event wrapping one TarotType; two instances are equal when their types match.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.state.TarotType

data class TarotSelectEvent(val type: TarotType) : WidgetClickEvent()
