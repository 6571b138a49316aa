/*
 * Holds one row's title, read flag and selection flag; equality compares all three.
 */
package net.lantetix.phone.widget.recyclerview.row

data class VoiceNewsItemRow(val title: String, val hasRead: Boolean, val isSelected: Boolean)
