/*
 * Push registration response whose missing push or channel values read as empty.
 */
package net.lantetix.phone.app.model.data.responsevo

class RegPushRespVo {

    var push: String? = null
        get() = field ?: ""

    var channel: List<Int>? = null
        get() = field ?: emptyList()

}
