/*
 * Video channel click event pairing a String label with a VideoBean; both fields drive equals and
 * copy.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.data.bean.VideoBean

data class SeeProgramEvent(
    val label: String,
    val video: VideoBean
) : VideoChannelClickEvent()
