/*
 * Shows a section only when its title has non-whitespace text and its item list is non-empty.
 */
@file:JvmName("PointStoreSectionBeanKt")

package net.lantetix.phone.app.model.data.bean

fun PointStoreSectionBean.showSection(): Boolean {
    return !title.isBlank() && !infoList.isEmpty()
}
