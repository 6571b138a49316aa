package net.lantetix.phone.app.model.data.responsevo

/**
 * One event parameter sent by a web page through the analytics JS bridge.
 */
class Ga4EventJsBridgeRespVo {
    var key: String? = null
    var value: String? = null
}
