package net.lantetix.phone.app.model.data.responsevo

/**
 * Vo For 基本含有 info 欄位 API
 */
class MemberXBaseInfoRespVo<INFO> : MemberXBaseRespVo() {

    /**
     * No default getter; stays null when absent, so callers must null-check.
     */
    var info: INFO? = null

}
