/*
 * Keeps the pet member's account data in the pet member preferences and mirrors it in an in-memory
 * PetMemberBean. The member getter builds the bean from preferences on first read. setMember
 * stores the given bean as the cache, writes its fields back and refreshes the pet member app
 * widget. setMemberInfo caches extra data and, when it carries a non-blank name, copies that name
 * into the member through setMember without refreshing push. logout clears the cache and the whole
 * pet preference section, then re-registers push in test mode and updates the widget.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.text.TextUtils
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.widget.appwidget.PetMemberAppWidgetUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 負責會員資料存取與查詢
 */
class EtPetMemberImpl(
    applicationContext: Context
) : IEtPetMember, KoinComponent {
    internal val appContext: Context = applicationContext
    internal val preference: IEtPreference by inject()
    private var cachedMember: PetMemberBean? = null
    private var cachedMemberInfo: PetMemberInfoBean? = null
    private val pushPref = lazy { preference.push() }
    private var cachedPointInfo: PointInfoBean? = null

    /**
     * 取得寵物會員基本資料
     */
    override val member: PetMemberBean get() {
        var member = cachedMember
        if (member == null) {
            member = PetMemberBean(
                petMemberPref.value.userId,
                petMemberPref.value.account,
                petMemberPref.value.accountToken,
                petMemberPref.value.name,
                petMemberPref.value.phone,
                petMemberPref.value.cardNumber,
                petMemberPref.value.memberLevel
            )
            cachedMember = member
        }
        return member
    }

    /**
     * 取得寵物會員額外資料
     */
    override val memberInfo: PetMemberInfoBean? get() {
        // The extra data is returned only while the member is logged in. logout does not clear
        // cachedMemberInfo, so this check is what hides it.
        return if (cachedMemberInfo != null && isLogin) cachedMemberInfo else null
    }

    /**
     * 取得寵物鯨點資訊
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
     * 判斷會員是否登入中
     */
    override val isLogin: Boolean get() {
        return member.isLogin()
    }

    /**
     * 登出
     */
    override fun logout() {
        cachedMember = null
        // Unlike the key-by-key removal in the member logout, this clears every value in the pet
        // member preference section through its editor.
        petMemberPref.value.editor.clear()
        refreshPushInfo(true)
        CookieUtil.removeAccInfo(false)
        PetMemberAppWidgetUtils.update(appContext)
        cachedPointInfo = null
    }

    /**
     * 更新寵物會員基本資料
     */
    override fun setMember(member: PetMemberBean, refreshPush: Boolean) {
        // The caller's instance itself becomes the cache, so later changes to that object are seen
        // through member.
        cachedMember = member
        with(petMemberPref.value) {
            userId = member.userId
            account = member.account
            accountToken = member.accountToken
            name = member.name
            phone = member.phone
            cardNumber = member.cardNumber
            memberLevel = member.memberLevel
        }
        PetMemberAppWidgetUtils.update(appContext)
        if (refreshPush) refreshPushInfo(false)
    }

    /**
     * 更新寵物會員額外資料
     */
    override fun setMemberInfo(info: PetMemberInfoBean) {
        if (!isLogin) {
            return
        }
        // The copy is cached before the name check, so extra data without a usable name is still
        // kept.
        val copyInfo = info.copy().also { cachedMemberInfo = it }
        val name = copyInfo.name
        if (name == null || name.isBlank()) {
            return
        }
        // The name is set on the cached member object in place, then setMember persists it and
        // updates the widget. Passing false skips the push refresh.
        val member = this.member
        member.name = name
        setMember(member, false)
    }


    /**
     * Pet preferences are fetched lazily from the injected preference on first use.
     */
    private val petMemberPref = lazy { preference.petMember() }

    /**
     * 重新註冊推播資訊
     */
    private fun refreshPushInfo(isTest: Boolean) {
        val cmRegId = CMPrefManager.registrationId
        if (TextUtils.isEmpty(cmRegId)) {
            EtNonFatalLog.log039_RefreshPushInfoFailed()
            return
        }
        val pushSettings = pushPref.value.pushNotification
        // The test branch registers only the pet push setting under a tagged request. pushSettings
        // is used only by the registerCMOnServer branch.
        if (isTest) cmRegistrar.value.registerPetPushSetting(
            EtStringUtils.buildReqTag("test_pet_push_settings"),
            pushPref.value.petPushNotification
        )
        else cmRegistrar.value.registerCMOnServer(
            cmRegId, pushSettings,
            pushPref.value.petPushNotification
        )
    }

    /**
     * The registrar is created on first use inside refreshPushInfo.
     */
    private val cmRegistrar = lazy { CMRegistrar(appContext) }
}
