@file:JvmName("MemberXFixedBeanKt")

package net.lantetix.phone.app.model.data.bean

/**
 * The member's id and login token, as the member-auth cookie carries them.
 */
fun MemberXFixedBean.toMemberAuth() = MemberAuthBean(memberId = userId, token = accountToken)
