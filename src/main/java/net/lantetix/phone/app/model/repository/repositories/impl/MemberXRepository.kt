/*
 * Wraps member API calls with side effects that keep local member state in step with the server.
 * These effects store fetched member info, clear member and pet-member data before login and after
 * logout, and refresh the point task list after key extension, member info fetch and login. All of
 * them are attached to the returned Single, so nothing runs until a caller subscribes.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import app.repository.callbacks.MemberLoginLambda
import app.repository.callbacks.MappingFunction
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.doOnSubscribeX
import net.lantetix.phone.kotlin.extension.doOnSuccessX
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * [IMemberXRepository] implementation that talks to the server through [IMemberXApiModel]
 * and keeps the local member state in sync.
 */
class MemberXRepository(
  internal val logTag: String
) : BaseRepository(logTag), IMemberXRepository {

  internal val memberX: IEtMemberX by inject()

  private val petMemberX: IEtPetMember by inject()

  /**
   * Resolved lazily by the delegate with logTag passed as the injection parameter.
   */
  private val memberXApiModel: IMemberXApiModel by inject { parametersOf(logTag) }

  private val memberPointTaskModel: IMemberPointTaskModel by inject()

  /**
   * The task list is refreshed only when the server call succeeds. Afterwards the result is
   * reduced to Unit and any error is also turned into Unit, so callers see success either way and
   * cannot tell whether the key was extended.
   */
  override fun extendKey(): Single<Unit> =
    memberXApiModel.extendKey()
      .doOnSuccessX {
        memberPointTaskModel.updateMemberPointTaskList()
      }
      .map { }
      .onErrorReturn { Unit }

  /**
   * The merger receives each fetched bean before it reaches the subscriber. This step uses plain
   * doOnSuccess, not doOnSuccessX like the other methods.
   */
  override val channelSubscription: Single<MemberXChannelSubscriptionBean>
      get() =
    memberXApiModel
      .getChannelSubscription()
      .doOnSuccess { MappingFunction.channelSubscriptionMerger(it) }

  override val memberInfo: Single<MemberXInfoBean>
      get() =
    memberXApiModel
      .getMemberInfo()
      .doOnSuccessX {
        // kept, so the member's birthday sets the horoscope and screens read what was fetched
        memberX.setMemberInfo(it)
        // Runs after setMemberInfo inside the same callback, so the refresh follows storage of the
        // new info.
        memberPointTaskModel.updateMemberPointTaskList()
      }

  override val tempCode: Single<MemberXTempCodeBean>
      get() =
    memberXApiModel.getTempCode()

  override fun login(
    countryCallingCode: String?,
    countryCode: String?,
    accountId: String,
    password: String
  ): Single<MemberXLoginBean> =
    memberXApiModel.login(
      countryCallingCode,
      countryCode,
      accountId,
      password
    )
      .doOnSubscribeX {
        // 登入 前 先清除 會員 資料 按照指定順序
        memberX.logout()
        // Both logouts run on subscribe, before the request goes out. Local data is cleared even
        // if the login then fails.
        petMemberX.logout()
      }
      .doOnSuccessX {
        // accountId is the typed e-mail or number, masked into the stored hidden account.
        MemberLoginLambda(this, accountId).invoke(it)
      }
      .doOnSuccessX {
        // A separate later callback, so it runs after MemberLoginLambda has handled the login
        // result.
        memberPointTaskModel.updateMemberPointTaskList()
      }

  /**
   * Because observeOn comes first, doFinally runs on the main thread after a success or an error.
   */
  override fun logout(): Single<MemberXResponseBean> =
    memberXApiModel.logout()
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally {
        // 無論 成功或失敗，登出 均 清除 會員 資料 按照指定順序
        memberX.logout()
        petMemberX.logout()
      }

  /**
   * Passes the call straight through with no local side effect. On success, nothing here updates
   * stored subscription data.
   */
  override fun updateChannelSubscription(
    sortedIdList: List<Long>,
    hiddenIdList: List<Long>
  ): Single<MemberXResponseBean> =
    memberXApiModel.updateNewsChannelSubscription(
      sortedIdList,
      hiddenIdList
    )
}
