/*
 * EtPayload carrying a position; equality and hashing depend on that Int alone.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLHighlightItem(val position: Int) : EtPayload()
