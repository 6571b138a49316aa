/*
 * Holds a tab id and name; both getters read null as empty.
 */
package net.lantetix.phone.app.model.data.responsevo

class CEventTabRespVo {

    // 標籤id
    var id: String? = null
        get() = field ?: ""

    // 標籤名稱
    var name: String? = null
        get() = field ?: ""
}
