/*
 * Validates member API responses before callers see them: each Flow extension here maps every
 * emitted response through checkErrorCode, which lets error 0 pass, logs the member out on -1, and
 * throws a MemberApiException for any other code. The WithInfo variants also reject a missing info
 * payload, and one of them turns info plus the converted response into a result built by the
 * caller, rejecting null. Exception messages come from the response's msg, or from a default
 * string resource when msg is blank. Subclasses may override checkErrorCode to change how codes
 * are handled.
 */
package net.lantetix.phone.app.model.repository.api

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils
import org.koin.core.component.get
import org.koin.core.component.inject

open class PetMemberBaseApiModel(logTag: String) : BaseApiModel(logTag) {

  companion object {

    const val PARTNER_ID = "app"

    @StringRes
    const val DEFAULT_MSG_STRING_RES = R.string.error_occurred_msg_try_it_later

  }

  val petMember: IEtPetMember by inject()

  val stringRes: IEtStringRes by inject()

  /**
   * Created only when pet features are supported; otherwise null, so logout on -1 skips the
   * point-task side.
   */
  private val pointTaskModel: PetMemberPointTaskModel? =
      if (EtAppController.isEtPetsSupported()) get<PetMemberPointTaskModel>() else null

  internal fun partnerHash(): String = MemberUtils.petPartnerHash()

  /**
   * A null or blank msg falls back to the default resource, so a msg of "  " yields the
   * error_occurred text.
   */
  fun resolveMessage(vo: MemberXBaseRespVo): String = vo.msg
      ?.takeIf { it.isNotBlank() }
      ?: stringRes.toString(DEFAULT_MSG_STRING_RES)

  fun <INFO> checkEmptyInfo(vo: MemberXBaseInfoRespVo<INFO>): INFO =
      vo.info
          ?: throw MemberApiException.EmptyInfoException(resolveMessage(vo))

  fun <BEAN, INFO> checkEmptyResult(
    vo: MemberXBaseInfoRespVo<INFO>,
    bean: BEAN?
  ): BEAN {
    return bean
        ?: throw MemberApiException.EmptyInfoException(resolveMessage(vo))
  }

  /**
   * Called first by every mapping extension, so an error response never reaches the info or bean
   * checks.
   */
  open fun checkErrorCode(vo: MemberXBaseRespVo) {
    when (vo.error) {
      0 -> {
        // do nothing, valid case
      }
      // -1: the login is no longer valid, so the member is logged out
      -1 -> {
        // Both logouts run before the throw, so the session is cleared even when the caller
        // catches the exception.
        petMember.logout()
        pointTaskModel?.logout()
        throw MemberApiException.AuthFailException(resolveMessage(vo))
      }
      else -> throw MemberApiException.LogicFailException(
          vo.msgCode!!,
          resolveMessage(vo)
      )
    }
  }

  fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonError()
      : Flow<MemberXBaseInfoRespVo<INFO>> = map { vo ->
    checkErrorCode(vo)
    vo
  }

  fun Flow<MemberXBaseRespVo>.mapNonErrorToResponse()
      : Flow<MemberXResponseBean> = map { vo ->
    checkErrorCode(vo)
    vo.toResponse()
  }

  fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo()
      : Flow<MemberXBaseInfoRespVo<INFO>> = map { vo ->
    checkErrorCode(vo)
    checkEmptyInfo(vo)
    vo
  }

  /**
   * When func returns null, the flow fails with EmptyInfoException carrying the response's
   * message.
   */
  fun <INFO, BEAN> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(
    func: (INFO, MemberXResponseBean) -> BEAN?
  ): Flow<BEAN> = map { vo ->
    checkErrorCode(vo)
    val info = checkEmptyInfo(vo)
    checkEmptyResult(
        vo = vo,
        bean = func(info, vo.toResponse())
    )
  }

  /**
   * Suspends until advertisementId produces its value, then emits it once; a failure there fails
   * the flow.
   */
  fun IEtAppData.advertisementIdFlow(): Flow<String> = flow {
    emit(advertisementId.await())
  }

}
