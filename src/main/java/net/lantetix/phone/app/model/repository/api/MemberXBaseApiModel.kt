/*
 * Base class for member API models. Its Rx Single extensions run checkErrorCode on each response,
 * then either pass it through, convert it to a MemberXResponseBean, or build a bean with a
 * caller-supplied function. Error -1 logs the member out, and also logs out the point task model
 * when tasks are supported, before it throws an auth failure.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.doOnSuccessX
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils
import org.koin.core.component.inject

/**
 * Base API Model for member APIs.
 */
open class MemberXBaseApiModel(logTag: String) : BaseApiModel(logTag) {

    companion object {
        const val PARTNER_ID = "app"
    }

    val memberX: IEtMemberX by inject()

    private val pointTaskModel: IMemberPointTaskModel by inject()

    /**
     * Checks the error code of the response and passes the response through unchanged.
     *
     */
    fun Single<MemberXBaseRespVo>.mapNonError(): Single<MemberXBaseRespVo> {
        // The emitted value is the same respVo, and checkErrorCode returns nothing.
        return doOnSuccessX { respVo ->
            checkErrorCode(respVo)
        }
    }

    fun Single<MemberXBaseRespVo>.mapNonErrorToResponse(): Single<MemberXResponseBean> {
        // The check runs before toResponse, so this lambda converts only responses whose error is
        // 0.
        return mapX { respVo ->
            checkErrorCode(respVo)
            respVo.toResponse()
        }
    }

    fun <INFO : Any> Single<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(): Single<MemberXBaseInfoRespVo<INFO>> =
        doOnSuccessX { respVo ->
            checkErrorCode(respVo)
        }

    /**
     * The order is error code, then the null info check, then func. For example, error 0 with info
     * present and func returning null still throws EmptyInfoException.
     */
    fun <INFO : Any, BEAN : Any> Single<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(func: (INFO, MemberXResponseBean) -> BEAN): Single<BEAN> {
        return mapX { respVo ->
            checkErrorCode(respVo)
            val infoVo = checkEmptyInfo(respVo)
            checkEmptyResult(respVo, func(infoVo, respVo.toResponse()))
        }
    }

    /**
     * 0 passes and -1 means auth failure. Any other value, such as 5, throws LogicFailException.
     * The !! means msg, and msgCode where it is used, must be non-null, or a NullPointerException
     * is thrown instead.
     */
    open fun checkErrorCode(respVo: MemberXBaseRespVo) {
        when (respVo.error) {
            0 -> {
                // no problem
            }
            -1 -> {
                // Local logout runs before the throw, so the session is cleared even though
                // callers only see the exception.
                memberX.logout()
                if (EtAppController.isEtTaskSupported()) {
                    pointTaskModel.logout()
                }
                throw MemberApiException.AuthFailException(respVo.msg!!)
            }
            else -> {
                throw MemberApiException.LogicFailException(
                    respVo.msgCode!!,
                    respVo.msg!!
                )
            }
        }
    }

    /**
     * The return type is non-null, so callers need no further null handling.
     */
    fun <INFO> checkEmptyInfo(respVo: MemberXBaseInfoRespVo<INFO>): INFO & Any {
        return respVo.info ?: throw MemberApiException.EmptyInfoException(
            respVo.msg!!
        )
    }

    internal fun partnerHash(): String = MemberUtils.partnerHash()

    /**
     * A null bean throws the same exception type and message as missing info, so callers cannot
     * tell the two cases apart.
     */
    fun <BEAN : Any, INFO> checkEmptyResult(respVo: MemberXBaseInfoRespVo<INFO>, bean: BEAN?): BEAN {
        return bean ?: throw MemberApiException.EmptyInfoException(
            respVo.msg!!
        )
    }

}
