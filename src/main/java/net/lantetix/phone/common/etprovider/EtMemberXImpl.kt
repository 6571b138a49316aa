/*
 * Keeps the signed-in member's account data in the member preferences and serves it through
 * in-memory caches that are rebuilt from those preferences when read. Reads of member go through
 * createMember, which fills cachedMember; userId, isLogin, isNewMember and the eTmall checks all
 * derive from that object. setMember writes a full MemberXBean to preferences and drops
 * cachedMember and cachedPermissions. setMemberInfo writes only the eTmall, VIP and permission
 * fields and rebuilds both caches at once. logout removes the stored keys and clears the caches.
 * Both logout and setMember can re-register push settings through refreshPushInfo.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.text.TextUtils
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.MemberXBean
import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.utils.PremiumUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 負責會員資料存取與查詢
 */
class EtMemberXImpl(
    applicationContext: Context
) : IEtMemberX, KoinComponent {
    internal val appContext: Context = applicationContext
    private val logTag: String = "EtMemberXImpl"
    internal val preference: IEtPreference by inject()
    /**
     * The member preference section is fetched from the injected preference only on first use, and
     * the same instance is reused after that.
     */
    private val memberPref: Lazy<IEtPreference.IMemberXPref> =
        lazy { preference.memberX() }
    private val pushPref = lazy { preference.push() }
    /**
     * A null cache means "rebuild on next read". logout and setMember reset cachedMember and
     * cachedPermissions, so the next read sees the current preference values.
     */
    private var cachedMember: MemberXFixedBean? = null
    private var cachedMemberInfo: MemberXInfoBean? = null
    private var cachedPointInfo: PointInfoBean? = null
    private var cachedPermissions: Permissions? = null

    /**
     * 取得新會員系統會員基本資料
     */
    override val member: MemberXFixedBean get() {
        var member = cachedMember
        if (member == null) {
            member = createMember()
            cachedMember = member
        }
        return member
    }

    /**
     * 取得新會員系統會員額外資料
     */
    override val memberInfo: MemberXInfoBean? get() {
        // cachedMemberInfo is not cleared on logout, so this login check is what hides stale extra
        // data after signing out.
        if (isLogin) return cachedMemberInfo
        return null
    }

    /**
     * 取得鯨點相關資訊
     */
    override var pointInfo: PointInfoBean?
        get() = cachedPointInfo
        // 更新鯨點資訊
        set(bean) {
            cachedPointInfo = bean
        }

    /**
     * 取得會員帳號id
     */
    override val userId: String get() {
        return member.userId
    }

    /**
     * 檢查東森會員帳號是否存在
     */
    override val isEtmallAccountExist: Boolean get() {
        return !member.etMallAcctId.isBlank()
    }

    /**
     * 檢查東森會員帳號是否綁定
     */
    override val isEtmallBound: Boolean get() {
        // All three conditions must hold for the member to count as bound: task support, a
        // non-blank eTmall account id, and a task id mapped for the bind-eTmall index.
        if (!EtAppController.isEtTaskSupported()) return false
        if (!isEtmallAccountExist) return false
        val taskId = EtPointUtils.ID_MAP[EtPointConst.TASK_INDEX_BIND_ETMALL]
        return if (taskId == null) false else {
            val taskState = TaskMonitor(logTag).getTaskState(taskId)
            // Any task state at or above TASK_STATE_REWARDED counts as bound, not only an exact
            // match.
            val isEtmallConnected = taskState >= EtPointConst.TASK_STATE_REWARDED
            isEtmallConnected
        }
    }

    /**
     * 判斷會員是否登入中
     */
    override val isLogin: Boolean get() {
        return member.isLogin()
    }

    /**
     * 判斷帳號是否啟動中
     */
    override val isMemberActive: Boolean get() {
        val memberInfo = this.memberInfo
        // A missing memberInfo defaults to "verification needed", so the member is inactive. For
        // example, memberInfo null gives !(true), which is false.
        return !(memberInfo?.isPhoneVerificationInNeed ?: true)
    }

    /**
     * 判斷會員是否有新版會員資格
     */
    override val isNewMember: Boolean get() {
        // Only a stored version of exactly 2 counts as the new membership.
        return member.version == 2
    }

    /**
     * 判斷會員是否具有免廣告權限
     */
    override val isNoAd: Boolean get() {
        // Permissions are computed once and cached. setMember and logout reset the cache, and
        // setMemberInfo rebuilds it immediately.
        var permissions = cachedPermissions
        if (permissions == null) {
            permissions = buildPermissions()
            cachedPermissions = permissions
        }
        return permissions.isNoAd
    }

    /**
     * 登出
     */
    override fun logout() {
        getMemberPref().editor.remove("member_id")
        getMemberPref().editor.remove("member_account")
        getMemberPref().editor.remove("member_access_token")
        getMemberPref().editor.remove("member_version")
        getMemberPref().editor.remove("member_hidden_account_id")
        getMemberPref().editor.remove("member_login_time")
        getMemberPref().editor.remove("member_etmall_account_id")
        getMemberPref().editor.remove("member_vip")
        getMemberPref().editor.remove("member_vip_name")
        getMemberPref().editor.remove("member_permission")
        cachedMember = null
        cachedPermissions = null
        // Passing true takes the test branch of refreshPushInfo, which registers the news push
        // setting under a test tag instead of calling registerCMOnServer.
        refreshPushInfo(true)
        CookieUtil.removeAccInfo(true)
        cachedPointInfo = null
    }

    /**
     * 更新會員帳號資訊
     */
    override fun setMember(bean: MemberXBean, refreshPush: Boolean) {
        with(memberPref.value) {
            userId = bean.userId
            account = bean.account
            token = bean.accountToken
            version = bean.version
            loginTime = bean.loginTime
            hiddenAccountId = bean.hiddenAccount
            etMallAcctId = bean.etMallAcctId
            vip = bean.vip
            vipName = bean.vipName
            permission = bean.permission
        }
        // The preferences now hold the new values, so the caches are dropped and the next read
        // rebuilds them from storage.
        cachedMember = null
        cachedPermissions = null
        if (refreshPush) refreshPushInfo(false)
    }

    /**
     * 更新會員帳號額外資料
     */
    override fun setMemberInfo(bean: MemberXInfoBean) {
        if (!isLogin) {
            return
        }
        // The fields written to preferences and kept in cachedMemberInfo both come from this copy,
        // not from the caller's object.
        val copyBean = bean.copy()
        with(memberPref.value) {
            etMallAcctId = copyBean.etMallAcctId
            vip = copyBean.vip
            vipName = copyBean.vipName
            permission = copyBean.permission
        }
        cachedMemberInfo = copyBean
        // This must run before buildPermissions. buildPermissions reads the permission from
        // member, which would otherwise return the old cached member.
        cachedMember = createMember()
        cachedPermissions = buildPermissions()
    }


    /**
     * 創建會員資料
     */
    private fun createMember(): MemberXFixedBean {
        // A login time of zero or less is replaced with the current time and written back. Later
        // rebuilds therefore keep that same time instead of taking a new one each call. For
        // example, a stored value of 0 becomes now and is persisted.
        var loginTime = getMemberPref().loginTime
        if (loginTime <= 0) {
            loginTime = DateTimeManager.getCurrentTimeInMillis()
            getMemberPref().loginTime = loginTime
        }
        return MemberXFixedBean(
            getMemberPref().userId,
            getMemberPref().account,
            getMemberPref().token,
            getMemberPref().version,
            loginTime,
            getMemberPref().etMallAcctId,
            getMemberPref().vip,
            getMemberPref().vipName,
            getMemberPref().permission
        ).also {
            // hiddenAccount is not a constructor argument, so it is assigned after construction.
            it.hiddenAccount = getMemberPref().hiddenAccountId
        }
    }

    /**
     * 根據bean取得權限狀態
     */
    private fun buildPermissions(): Permissions {
        var isNoAd = false
        // Reading member here can trigger createMember when the cache is empty. If the permission
        // value yields no bean, isNoAd stays false.
        val bean = PremiumUtil.safeDecryptPermission(member.permission)
        if (bean != null) {
            // No-ad is granted only when the bean's mid matches the current userId. For example, a
            // mid of "A" with a userId of "B" gives false even if the bean's isNoAd is true.
            isNoAd = if (bean.mid != userId) {
                false
            } else {
                bean.isNoAd
            }
        }
        return Permissions(isNoAd)
    }

    /**
     * 取得新版會員登入相關偏好設定
     */
    private fun getMemberPref(): IEtPreference.IMemberXPref {
        return memberPref.value
    }

    /**
     * 重新註冊推播資訊
     */
    private fun refreshPushInfo(isTest: Boolean) {
        val cmRegId = CMPrefManager.registrationId
        // Without a registration id, nothing is registered. The failure is logged as non-fatal and
        // the method returns.
        if (TextUtils.isEmpty(cmRegId)) {
            EtNonFatalLog.log039_RefreshPushInfoFailed()
            return
        }
        val pushSettings = pushPref.value.pushNotification
        // The test branch sends only the news push setting with a tagged request. The normal
        // branch sends the registration id together with both the news and pet push settings.
        if (isTest) cmRegistrar.value.registerNewsPushSetting(
            EtStringUtils.buildReqTag("test_push_settings"),
            pushSettings
        )
        else cmRegistrar.value.registerCMOnServer(
            cmRegId, pushSettings,
            pushPref.value.petPushNotification
        )
    }

    /**
     * CMRegistrar is constructed only when refreshPushInfo first needs it.
     */
    private val cmRegistrar = lazy { CMRegistrar(appContext) }

    /**
     * This holds the result of buildPermissions so that isNoAd does not decode the permission
     * value on every call.
     */
    data class Permissions(val isNoAd: Boolean)
}
