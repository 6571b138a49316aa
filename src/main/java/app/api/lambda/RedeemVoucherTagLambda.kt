/*
 * Builds the request tag for voucher redemption from the permission api model.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.PermissionApiModel

class RedeemVoucherTagLambda(private val apiModel: PermissionApiModel) : Function0<String> {
    override fun invoke(): String {
        return apiModel.buildReqTag("redeem_voucher")
    }
}
