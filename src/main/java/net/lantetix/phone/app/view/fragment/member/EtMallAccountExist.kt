package net.lantetix.phone.app.view.fragment.member

/**
 * ET 商城帳號已存在
 */
object EtMallAccountExist : EtMallBoundState()
