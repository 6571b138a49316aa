/*
 * Turns a read record into a database entity, widening the Short fields to Int and stamping the
 * current epoch time in milliseconds.
 */
@file:JvmName("HaveReadBeanKt")

package net.lantetix.phone.app.model.data.bean

import java.util.Date

import net.lantetix.phone.database.entity.HaveReadEntity

fun HaveReadBean.toEntity(): HaveReadEntity {
    return HaveReadEntity(newsId, cid.toInt(), newsType.toInt(), Date().time)
}
