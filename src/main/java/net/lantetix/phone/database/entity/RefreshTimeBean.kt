/*
 * Plain value holder that pairs an id and a type with an update time.
 */
package net.lantetix.phone.database.entity

data class RefreshTimeBean(
    val id: Long,
    val type: Short,
    val update_time: Long
)
