package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.common.constant.EtApiConst

/**
 * Base Response Value
 */
open class BaseRespVo {
    /**
     * Return code.
     */
    private var rtnCode: Int? = null
        get() = field ?: 0

    // An inactive-account code (-3) counts as success once its dialog has been shown.
    val returnCode: Int
        get() = if (rtnCode == EtApiConst.RETURN_CODE_INACTIVE_MEMBER && mIsInactiveDialogShown) {
            EtApiConst.RETURN_CODE_SUCCESS
        } else {
            // Never throws, because the getter turns a missing code into 0.
            rtnCode!!
        }
    /**
     * Return message.
     */
    var rtnMsg: String? = null
        get() = field ?: ""
    /**
     * Stays false until inactiveShown is called, and changes returnCode only for code -3.
     */
    private var mIsInactiveDialogShown: Boolean = false

    /**
     * From now on this response reports 0 instead of -3.
     */
    fun inactiveShown() {
        mIsInactiveDialogShown = true
    }

    override fun toString(): String {
        return "BaseRespVo{" +
                "rtnCode=" + rtnCode +
                ", rtnMsg='" + rtnMsg + '\''.toString() +
                '}'.toString()
    }
}
