package net.lantetix.phone.module.web

/**
 * The JS bridge of the signing-board page, which can also take over the hardware back key.
 */
interface ISigningBoardJsBridge : IJsBridge {

    /**
     * Runs the page's back handler registered through registHardwareBackEvent, if any.
     */
    fun notifyBackEvent()
}
