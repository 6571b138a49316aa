/*
 * Sealed root for video channel clicks, so subclasses must share this module and package, which
 * lets when-expressions over it be exhaustive.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

sealed class VideoChannelClickEvent
