/*
 * Value holder for a sub tab's view id, type and title; equality compares all three.
 */
package app.emi

data class SubTabInfo(val viewId: Int, val type: Int, val title: String)
