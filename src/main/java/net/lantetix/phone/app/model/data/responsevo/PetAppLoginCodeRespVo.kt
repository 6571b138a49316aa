package net.lantetix.phone.app.model.data.responsevo

/**
 * 跨App登入
 * 產生 code
 */
class PetAppLoginCodeRespVo {
    /**
     * 登入授權碼
     */
    var code: String? = null
        get() = field ?: ""
}
