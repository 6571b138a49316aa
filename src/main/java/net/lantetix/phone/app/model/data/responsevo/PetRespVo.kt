/*
 * Gson model of an id and title pair; absent values read as empty.
 */
package net.lantetix.phone.app.model.data.responsevo

class PetRespVo {
    var id: String? = null
        get() = field ?: ""

    var title: String? = null
        get() = field ?: ""
}
