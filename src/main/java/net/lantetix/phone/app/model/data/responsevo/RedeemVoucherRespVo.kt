/*
 * Response carrying one permission string, read as empty when the server omits it.
 */
package net.lantetix.phone.app.model.data.responsevo

class RedeemVoucherRespVo {

    var permission: String? = null
        get() = field ?: ""

}
