package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.InvoiceBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.PrizeInfoBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.PrizeItemBean

/**
 * Never throws on a malformed invoYm. It falls back to month 0 and secondMonth 0. invoYm names the
 * first month of the two-month term.
 */
fun GetInvoiceInfoRespVo.InvoiceRespVo.toInvoice(): InvoiceBean {
    // A year parsed before a failing month parse is kept
    var year = 0
    var month: Int
    var secondMonth: Int
    try {
        // "10801" gives year 108, month 1, secondMonth 2. A string under five characters or
        // with non-digits lands in a catch.
        val yearStr = invoYm?.substring(0, 3).orEmpty()
        year = yearStr.toInt()
        val monthStr = invoYm?.substring(3, 5).orEmpty()
        month = monthStr.toInt()
        secondMonth = month + 1
    } catch (ignore: IndexOutOfBoundsException) {
        month = 0
        secondMonth = 0
    } catch (ignore: NumberFormatException) {
        month = 0
        secondMonth = 0
    }

    // These !! calls cannot fail, because the getters return empty lists or strings instead of
    // null. Blank sixth-prize numbers are dropped.
    return InvoiceBean(redeemStart = redeemStartSec.secToMillis(), redeemEnd = redeemEndSec.secToMillis(),
            superPrizeNo = superPrizeNo!!, spcPrizeNo = spcPrizeNo!!, firstPrizeNo = firstPrizeNo!!,
            sixPrizeNo = sixthPrizeNo!!.filter { !it.isBlank() },
            prize = prize?.toPrizeInfo(),
            code = code!!,
            invoYear = year, invoFirstMonth = month, invoSecondMonth = secondMonth)
}

fun GetInvoiceInfoRespVo.PrizeRespVo.toPrizeInfo(): PrizeInfoBean {
    return PrizeInfoBean(superPrize = superPrize?.toPrizeItem(),
            spcPrize = spcPrize?.toPrizeItem(),
            firstPrize = firstPrize?.toPrizeItem(),
            secondPrize = secondPrize?.toPrizeItem(),
            thirdPrize = thirdPrize?.toPrizeItem(),
            fourthPrize = fourthPrize?.toPrizeItem(),
            fifthPrize = fifthPrize?.toPrizeItem(),
            sixthPrize = sixthPrize?.toPrizeItem())
}

fun GetInvoiceInfoRespVo.PrizeItemRespVo.toPrizeItem(): PrizeItemBean {
    return PrizeItemBean(amt = amt!!,
            msg = msg!!)
}

/**
 * The invoice getter gives an empty list when missing, so !! cannot throw.
 */
fun GetInvoiceInfoRespVo.toInvoicePrize(): InvoicePrizeBean = InvoicePrizeBean(invoice!!.map { it.toInvoice() })
