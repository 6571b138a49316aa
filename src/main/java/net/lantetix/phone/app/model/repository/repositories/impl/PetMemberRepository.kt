/*
 * Wraps the member API calls for login, logout, key extension and member info, and keeps the local
 * member store in step with their results. Each method returns the API model's cold Flow with side
 * effects attached, so nothing runs until a caller collects it. Writes to the member store are
 * switched onto the main dispatcher in login and logout, and the point task list is refreshed
 * after a login when that model exists.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberRepository(internal val logTag: String) : BaseRepository(logTag), IPetMemberRepository {

    private val memberX: IEtMemberX by inject()
    internal val petMember: IEtPetMember by inject()
    private val stringRes: IEtStringRes by inject()

    /**
     * The repository passes itself as the injection parameter when the API model is built.
     */
    private val apiModel by inject<IPetMemberApiModel> { parametersOf(this) }
    /**
     * Stays null unless the pets feature check passes at construction, so every use goes through a
     * null-safe call.
     */
    internal var pointTaskModel: PetMemberPointTaskModel? = null

    init {
        if (EtAppController.isEtPetsSupported()) {
            pointTaskModel = get<PetMemberPointTaskModel>()
        }
    }

    override val tempCode: Flow<MemberXTempCodeBean>
        get() {
            // Each read of this property calls getTempCode again, so every read yields a new Flow.
            return apiModel.getTempCode()
        }

    override fun login(accountId: String, password: String, countryCallingCode: String?, countryCode: String?): Flow<PetMemberBean> {

        // 登入前若仍為登入狀態，先清除舊的會員資料
        suspend fun logoutIfNeeded() {
            // The member store is checked and cleared on the main dispatcher, not on whatever
            // context collects the flow.
            withContext(Dispatchers.Main) {
                if (petMember.isLogin) {
                    petMember.logout()
                }
            }
        }

        suspend fun saveMemberData(petMemberBean: PetMemberBean) {
            withContext(Dispatchers.Main) {

                // 重新設定 member
                petMember.setMember(petMemberBean)

                // The point task list is refreshed only after the new member is set, and is
                // skipped when the model is null.
                pointTaskModel?.updateMemberPointTaskList()
            }
        }

        // The old session is cleared before the request starts, and each emitted bean is saved in
        // turn. A failure is only logged here, so the error still reaches the collector.
        return apiModel.login(countryCallingCode, countryCode, accountId, password)
                .onStart { logoutIfNeeded() }
                .onEach { petMemberBean -> saveMemberData(petMemberBean) }
                .onCompletion { throwable ->
                    if (throwable != null) {
                        Log.d(logTag, "login: failed, throwable:$throwable")
                    }
                }
    }

    override fun logout(): Flow<MemberXResponseBean> {

        // 無論登出結果為何，都清除本地會員資料
        suspend fun clearMemberData() = withContext(Dispatchers.Main) {
            petMember.logout()
        }

        // onCompletion also runs on error or cancellation, which is how the clearing happens
        // whatever the result.
        return apiModel.logout()
                .onCompletion { clearMemberData() }
    }

    override fun extendKey(): Flow<Unit> {
        return apiModel.extendKey()
                .onEach { memberXExtendKeyBean ->

                    // 重新設定 etMember 新變數: the new key replaces the stored one only for the same member
                    petMember.member.takeIf { it.userId == memberXExtendKeyBean.userId }?.let {
                        petMember.setMember(
                            it.copy(account = memberXExtendKeyBean.account, accountToken = memberXExtendKeyBean.accountToken),
                            false
                        )
                    }

                }
                .catch { throwable: Throwable ->

                    // 若是遇到token 更新失敗，要主動登出
                    logout().collect()

                    throw throwable
                }
                .map { }
    }

    override fun requestMemberInfo(): Flow<PetMemberInfoBean> {
        return apiModel.requestMemberInfo()
                .onEach { info -> petMember.setMemberInfo(info) }
    }

    override fun updateMemberInfo(oriInfo: PetMemberInfoBean, modifiedInfo: PetMemberInfoBean): Flow<MemberXResponseBean> {
        // This call is passed straight through, and the local store is not updated.
        return apiModel.updateMemberInfo(oriInfo, modifiedInfo)
    }
}
