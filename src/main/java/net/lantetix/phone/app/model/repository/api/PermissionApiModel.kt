/*
 * Redeems vouchers through the member API and emits the decrypted permission as a Kotlin Flow.
 * Both public methods call redeemVoucher with a fixed type string. The body carries type,
 * password, device id and registration source, gets member info when logged in, and is posted to
 * the apiMemberX path. The reply passes mapNonError, then its info is cast and its permission
 * decrypted by PremiumUtil.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.api.lambda.RedeemVoucherTagLambda
import net.lantetix.phone.app.model.data.bean.VoucherBean
import net.lantetix.phone.app.model.data.requestvo.RedeemVoucherReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.RedeemVoucherRespVo
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.PremiumUtil
import org.koin.core.component.inject

class PermissionApiModel(logTag: String) : MemberBaseFlowApiModel(logTag), IPermissionApiModel {

    private val api: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()
    /**
     * Computed on first redemption and reused as both the Retrofit request tag and the tag given
     * to setupForResponseBody.
     */
    private val accessToken: String by lazy(RedeemVoucherTagLambda(this))

    override fun redeemMemberVoucher(password: String): Flow<VoucherBean> {
        return redeemVoucher("redeem_voucher", password)
    }

    override fun redeemVVipVoucher(password: String): Flow<VoucherBean> {
        return redeemVoucher("ruma", password)
    }

    private fun redeemVoucher(voucherType: String, password: String): Flow<VoucherBean> {
        val vo = RedeemVoucherReqVo(
            voucherType,
            password,
            appData.deviceId,
            EtAppController.regSrc
        )
            .fillMemberInfoIfLogin()
        val apiMemberX = appData.apiList.apiMemberX

        return api.postRedeemVoucher(
            requestTag = accessToken,
            url = apiMemberX,
            body = vo
        ).setupForResponseBody(etLog.tag, accessToken, apiMemberX)
            .mapNonError()
            .map {
                // Throws ClassCastException if the item is not MemberXBaseInfoRespVo, and
                // otherwise lets checkEmptyInfo take it.
                it as MemberXBaseInfoRespVo<*>
                val resp = checkEmptyInfo(it) as RedeemVoucherRespVo
                // A null permission throws NullPointerException here, which ends the flow with
                // that error.
                return@map PremiumUtil.decryptPermission(resp.permission!!)
            }
    }

    companion object
}
