/*
 * Records that an item was read, as a Room entity with a creation time, keyed by the composite of
 * cid, type and id.
 */
package net.lantetix.phone.database.entity

import androidx.room.Entity

/**
 * The same id can be stored once for each distinct cid and type pair.
 */
@Entity(primaryKeys = [HaveReadEntity.CID, HaveReadEntity.TYPE, HaveReadEntity.ID], tableName = HaveReadEntity.TABLE_NAME)
data class HaveReadEntity(
    var id: Long,
    var cid: Int,
    var type: Int,
    var createTime: Long
) {

    companion object {
        const val TABLE_NAME = "HaveReadRecord"

        const val ID = "id"
        const val CID = "cid"
        const val TYPE = "type"
        const val CREATE_TIME = "create_time"

        /**
         * Unlike the comment table, none of these columns is declared NOT NULL.
         */
        val FIELD_MAP = object : HashMap<String, String>(4) {
            init {
                put(CID, "INTEGER")
                put(ID, "INTEGER")
                put(TYPE, "INTEGER")
                put(CREATE_TIME, "INTEGER")
            }
        }

        val PRIMARY_KEYS = arrayOf(CID, TYPE, ID)
    }
}
