package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VoucherBean

/**
 * no_ad is 1 when the member's voucher removes ads.
 */
fun VoucherRespVo.toVoucher() = VoucherBean(mid = mid!!, isNoAd = noAd == 1)
