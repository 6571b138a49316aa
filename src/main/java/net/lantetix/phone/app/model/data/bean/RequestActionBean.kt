/*
 * Pairs an integer request code with any nullable payload; it is not parcelable.
 */
package net.lantetix.phone.app.model.data.bean

data class RequestActionBean(val reqCode: Int, val data: Any?)
