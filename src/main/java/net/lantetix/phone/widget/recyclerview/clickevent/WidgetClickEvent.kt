package net.lantetix.phone.widget.recyclerview.clickevent

/**
 * A click in a card of the small-card hub (weather, invoice, horoscope, tarot).
 */
sealed class WidgetClickEvent
