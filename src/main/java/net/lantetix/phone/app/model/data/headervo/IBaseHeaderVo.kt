package net.lantetix.phone.app.model.data.headervo

/**
 * A request header value object: [toHeader] gives the value sent in the request header.
 */
interface IBaseHeaderVo {
    fun toHeader(): String
}
