package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.VoucherBean

/**
 * Redeems vouchers that grant the member permissions (no ads, VVIP).
 */
interface IPermissionApiModel {
    fun redeemMemberVoucher(password: String): Flow<VoucherBean>
    fun redeemVVipVoucher(password: String): Flow<VoucherBean>
}
