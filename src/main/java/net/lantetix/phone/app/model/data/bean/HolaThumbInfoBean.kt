/*
 * Mutable data holder. Equality, hashCode and copy cover all eight constructor properties,
 * including the URL list by content.
 */
package net.lantetix.phone.app.model.data.bean

import java.util.ArrayList

data class HolaThumbInfoBean(
    var version: String,

    var urls: ArrayList<String>,

    var groupSize: Int,

    var width: Int,

    var height: Int,

    var count: Int,

    var intervalSec: Long,

    var hostName: String)
