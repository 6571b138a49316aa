/*
 * Finds the first index whose bean matches both the id and the type. A null list or no match gives
 * -1.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean

object TrimmedNewsUtils {

    fun findPositionInTList(list: List<TrimmedNewsBean>?, newsId: Long, type: Short): Int {
        list?.forEachIndexed { position, bean ->
            if (bean.id == newsId && bean.type == type) {
                return position
            }
        }
        return -1
    }
}
