/*
 * Turns a flow of raw OTP responses into a flow of PetOtpBean for the password-change request.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PetOtpRespVo

internal class PetOtpChangePasswordMappedFlow(
    private val flow: Flow<MemberXBaseInfoRespVo<PetOtpRespVo>>,
    private val model: PetMemberBaseApiModel,
) : Flow<PetOtpBean> {
    /**
     * Each call wraps the caller's collector in a new mapped collector, so values reach the caller
     * only after validation.
     */
    override suspend fun collect(collector: FlowCollector<PetOtpBean>) {
        flow.collect(PetOtpChangePasswordMappedCollector(collector, model))
    }
}
