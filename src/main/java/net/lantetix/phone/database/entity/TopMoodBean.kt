/*
 * Plain holder with snake_case property names, of which only position and top_mood_list can change
 * after construction.
 */
package net.lantetix.phone.database.entity

data class TopMoodBean(val chs_type: Int,
                       val submenu_id: Long,
                       val list_id: Long,
                       val id: Long,
                       val type: Int,
                       var position: Int,
                       var top_mood_list: String)
