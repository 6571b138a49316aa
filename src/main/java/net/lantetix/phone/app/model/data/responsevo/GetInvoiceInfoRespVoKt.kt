package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.InvoiceBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.PrizeInfoBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.PrizeItemBean

/**
 * Never throws on a malformed invoYm. It falls back to month 0 and monthStartFrom0 0.
 */
fun GetInvoiceInfoRespVo.InvoiceRespVo.toInvoice(): InvoiceBean {
    // A year parsed before a failing month parse is kept
    var year = 0
    var month: Int
    var monthStartFrom0: Int
    try {
        // "10801" gives year 108, month 1, monthStartFrom0 0. A string under five characters or
        // with non-digits lands in a catch.
        val yearStr = invoYm?.substring(0, 3).orEmpty()
        year = yearStr.toInt()
        val monthStr = invoYm?.substring(3, 5).orEmpty()
        month = monthStr.toInt()
        monthStartFrom0 = month - 1
    } catch (ignore: IndexOutOfBoundsException) {
        month = 0
        monthStartFrom0 = 0
    } catch (ignore: NumberFormatException) {
        month = 0
        monthStartFrom0 = 0
    }

    // These !! calls cannot fail, because the getters return empty lists or strings instead of
    // null. Blank sixth-prize numbers are dropped.
    return InvoiceBean(redeemStartMillis = redeemStartSec.secToMillis(), redeemEndMillis = redeemEndSec.secToMillis(),
            superPrizeNoList = superPrizeNo!!, spcPrizeNoList = spcPrizeNo!!, firstPrizeNoList = firstPrizeNo!!,
            sixthPrizeNoList = sixthPrizeNo!!.filter { !it.isBlank() },
            prizeInfo = prize?.toPrizeInfo(),
            code = code!!,
            year = year, month = month, monthStartFrom0 = monthStartFrom0)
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
