/*
 * Maps a MemberXLoginBean into three other shapes: an info response object, a MemberXBean stamped
 * with the current time and a masked account, and a MemberXFixedBean with a caller-supplied login
 * time. The JvmName fixes the Java class name for these top-level functions.
 */
@file:JvmName("MemberXLoginBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.phone.app.model.data.responsevo.MemberXInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toInfo
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.StringFormatUtil

/**
 * Copies profile fields into a fresh MemberXInfoRespVo and returns whatever that object's own
 * toInfo builds from respInfo; account and accountToken are not carried over.
 */
fun MemberXLoginBean.toInfo() =
    MemberXInfoRespVo().apply {
        memberId = userId
        this.nickname = this@toInfo.nickname
        this.pictureUrl = this@toInfo.pictureUrl
        this.isPhoneVerificationInNeed = this@toInfo.isPhoneVerificationInNeed
        this.memberVersion = this@toInfo.memberVersion
        this.etMallAcctId = this@toInfo.etMallAcctId
        this.vip = this@toInfo.vip
        this.vipName = this@toInfo.vipName
        this.permission = this@toInfo.permission
    }.toInfo(respInfo)

fun MemberXLoginBean.toMemberX(accountId: String): MemberXBean {
    return MemberXBean(
        userId = userId,
        account = account,
        accountToken = accountToken,
        version = memberVersion,
        loginTime = DateTimeManager.getCurrentTimeInMillis(),
        etMallAcctId = etMallAcctId,
        vip = vip,
        vipName = vipName,
        permission = permission,
        respInfo = respInfo
    ).apply {
        // The masked value comes from accountId, not account: input accepted by
        // FormatChecker.isNumberFormat is masked as a mobile number, anything else as an email.
        hiddenAccount = if (isPhoneFormat(accountId)) {
            StringFormatUtil.hideMobile(accountId)
        } else {
            StringFormatUtil.hideEmail(accountId)
        }
    }
}

/**
 * Unlike toMemberX, the caller supplies loginTime, and no respInfo or masking is applied.
 */
fun MemberXLoginBean.toMemberXFixed(loginTime: Long) =
    MemberXFixedBean(
        userId = userId,
        account = account,
        accountToken = accountToken,
        version = memberVersion,
        loginTime = loginTime,
        etMallAcctId = etMallAcctId,
        vip = vip,
        vipName = vipName,
        permission = permission
    )

fun isPhoneFormat(accountId: String) = FormatChecker.isNumberFormat(accountId)
