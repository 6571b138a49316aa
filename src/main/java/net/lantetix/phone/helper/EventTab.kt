/*
 * Sealed base for event tabs, each carrying the server tab type it matches.
 */
package net.lantetix.phone.helper

sealed class EventTab(open val tabType: Short)
