package net.lantetix.phone.app.model.data.responsevo

/**
 * VO of member x temporary code response.
 *
 *
 * Used to describe member x's temporary code.
 *
 *
 */
class MemberXTempCodeRespVo {

    /**
     * An absent or null code reads as "", never null.
     */
    var code: String? = null
        get() = field ?: ""
}
