/*
 * Payload pairing a push string with a list of integer channels.
 */
package net.lantetix.phone.app.model.data.bean

data class RegPushBean(
    val push: String,
    val channel: List<Int>
)
