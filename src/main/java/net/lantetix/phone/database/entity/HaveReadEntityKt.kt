/*
 * Collects the ids of read records into an ArrayList.
 */
@file:JvmName("HaveReadEntityKt")

package net.lantetix.phone.database.entity

import net.lantetix.module.utils.extensions.toArrayList

fun Iterable<HaveReadEntity>.toIdList(): ArrayList<Long> {
    return map { it.id }.toArrayList()!!
}
