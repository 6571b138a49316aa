/*
 * Validates each register-or-login OTP response and passes the resulting PetOtpBean to the
 * downstream collector.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PetOtpRespVo
import net.lantetix.phone.app.model.data.responsevo.toOtp
import net.lantetix.phone.app.model.data.responsevo.toResponse

internal class PetOtpRegisterMappedCollector(
    private val collector: FlowCollector<PetOtpBean>,
    private val model: PetMemberBaseApiModel,
) : FlowCollector<MemberXBaseInfoRespVo<PetOtpRespVo>> {
    /**
     * Order matters: checkErrorCode runs before checkEmptyInfo and toOtp, and any exception thrown
     * by these checks stops the upstream collect instead of emitting.
     */
    override suspend fun emit(value: MemberXBaseInfoRespVo<PetOtpRespVo>) {
        model.checkErrorCode(value)
        val pet = model.checkEmptyInfo(value).toOtp(value.toResponse())
        collector.emit(model.checkEmptyResult(value, pet))
    }
}
