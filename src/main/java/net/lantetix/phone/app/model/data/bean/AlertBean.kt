/*
 * Immutable holder pairing an integer type code with its message text.
 */
package net.lantetix.phone.app.model.data.bean

data class AlertBean(
    val type: Int,
    val message: String
)
