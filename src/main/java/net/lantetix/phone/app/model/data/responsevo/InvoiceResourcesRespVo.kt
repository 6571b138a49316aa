/*
 * Holds the invoice prize and no-prize image strings, and toInvoiceRes copies them into an
 * InvoiceResBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.InvoiceResBean

/**
 * 電子發票資源 Resp Vo
 */
class InvoiceResourcesRespVo : BaseRespVo() {

    var noPrizeImg: String? = null
        get() = field ?: ""

    var prizeImg: String? = null
        get() = field ?: ""


}


/**
 * The getters default both fields to "", so these assertions never fail.
 */
fun InvoiceResourcesRespVo.toInvoiceRes(): InvoiceResBean {
    return InvoiceResBean(
            noPrizeImg = noPrizeImg!!,
            prizeImg = prizeImg!!
    )
}
