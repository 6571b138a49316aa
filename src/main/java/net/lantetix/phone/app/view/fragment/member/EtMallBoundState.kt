package net.lantetix.phone.app.view.fragment.member

/**
 * ET 商城帳號綁定狀態: EtMallAccountExist, EtMallAccountNotExist or AfterWebEtMallBinding
 */
sealed class EtMallBoundState
