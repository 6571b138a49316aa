/*
 * Live-status response whose absent fields read as false and an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

/**
 * Vo for 是否有開直播
 */
class IsLiveRespVo : BaseRespVo() {

    var isLive: Boolean? = null
        get() = field ?: false

    var sort: List<String>? = null
        get() = field ?: emptyList()

}
