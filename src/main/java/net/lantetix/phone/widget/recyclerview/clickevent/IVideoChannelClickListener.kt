/*
 * Callback contract in which implementers receive a VideoChannelClickEvent and return a Boolean to
 * their caller.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

interface IVideoChannelClickListener {
    fun onClick(event: VideoChannelClickEvent): Boolean
}
