package net.lantetix.phone.app.view.fragment.member

/**
 * ET 商城帳號不存在
 * @property needToWebBinding 是否需要接著進行網站連結
 * @property checkMemberInfo 帳號不存在之後是否需要去 check MemberInfo
 */
data class EtMallAccountNotExist(val needToWebBinding: Boolean, val checkMemberInfo: Boolean) : EtMallBoundState()
