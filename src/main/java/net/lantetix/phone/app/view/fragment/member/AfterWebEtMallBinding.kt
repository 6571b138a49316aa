package net.lantetix.phone.app.view.fragment.member

/**
 * ET 商城帳號網站連結完成
 */
object AfterWebEtMallBinding : EtMallBoundState()
