/*
 * Base class for member API models that turns raw member responses into checked results inside
 * Kotlin flows. Response flows pass through the map extensions, which first call checkErrorCode
 * and then, where asked, checkEmptyInfo and checkEmptyResult. Any failed check throws a
 * MemberApiException into the flow. An auth failure also logs the member out first. Request
 * objects get partner fields from fillMemberInfoIfLogin only while a member is logged in.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.rx2.await
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.MemberXOptionalInfoBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils
import org.koin.core.component.inject

open class MemberBaseFlowApiModel(logTag: String) : BaseApiModel(logTag) {
    /**
     * Resolved lazily through Koin, so the point task model is created only when an auth failure
     * reads it on task-supported builds.
     */
    private val pointTaskModelLazy: Lazy<IMemberPointTaskModel> = inject()
    private val memberXLazy: Lazy<IEtMemberX> = inject()

    val memberX: IEtMemberX
        get() = memberXLazy.value

    fun IEtAppData.advertisementIdFlow(): Flow<String> = flow {
        // Suspends on the Rx result of getAdvertisementId and emits its single value.
        emit(getAdvertisementId().await())
    }

    fun <INFO> checkEmptyInfo(vo: MemberXBaseInfoRespVo<INFO>): INFO {
        return vo.info ?: throw MemberApiException.EmptyInfoException(vo.msg!!)
    }

    fun <BEAN, INFO> checkEmptyResult(vo: MemberXBaseInfoRespVo<INFO>, bean: BEAN?): BEAN {
        return bean ?: throw MemberApiException.EmptyInfoException(vo.msg!!)
    }

    open fun checkErrorCode(vo: MemberXBaseRespVo) {
        // Code 0 passes, -1 is an auth failure, and every other code is a logic failure that
        // carries msgCode and msg.
        when (vo.error) {
            0 -> Unit
            -1 -> {
                // auth fail
                memberX.logout()

                if (EtAppController.isEtTaskSupported()) {
                    pointTaskModelLazy.value.logout()
                }

                // Thrown only after logout, so local session state is already cleared when the
                // flow fails.
                throw MemberApiException.AuthFailException(vo.msg!!)
            }
            else -> {
                // logic fail
                throw MemberApiException.LogicFailException(vo.msgCode!!, vo.msg!!)
            }
        }
    }

    /**
     * fill partner id, partner hash, account
     */
    fun <T : MemberXOptionalInfoBaseReqVo> T.fillMemberInfoIfLogin(): T {
        // When logged out, the request comes back unchanged and these fields keep their previous
        // values.
        if (memberX.isLogin) {
            partnerId = PARTNER_ID
            partnerHash = partnerHash()
            account = memberX.member.account
        }

        return this
    }

    internal fun partnerHash(): String = MemberUtils.partnerHash()

    fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonError(): Flow<MemberXBaseInfoRespVo<INFO>> =
            transform { vo ->
                checkErrorCode(vo)
                emit(vo)
            }

    fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(): Flow<MemberXBaseInfoRespVo<INFO>> =
            transform { vo ->
                checkErrorCode(vo)
                // The returned info is discarded; this call only guards against a null info before
                // the original vo is emitted.
                checkEmptyInfo(vo)
                emit(vo)
            }

    fun <INFO, BEAN> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(
        func: (INFO, MemberXResponseBean) -> BEAN
    ): Flow<BEAN> = transform { vo ->
        checkErrorCode(vo)
        val info = checkEmptyInfo(vo)
        // A null result from func fails the flow with EmptyInfoException, using the response
        // message.
        val result = checkEmptyResult(vo, func(info, vo.toResponse()))
        emit(result)
    }

    fun Flow<out MemberXBaseRespVo>.mapNonErrorToResponse(): Flow<MemberXResponseBean> = transform { vo ->
        checkErrorCode(vo)
        emit(vo.toResponse())
    }

    companion object {
        const val PARTNER_ID = "app"
    }
}
