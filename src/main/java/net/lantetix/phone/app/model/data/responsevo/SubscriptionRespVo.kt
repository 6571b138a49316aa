/*
 * Carries one subscription entry; each nullable field reads back through its getter as 0, an empty
 * string or Int.MIN_VALUE when unset.
 */
package net.lantetix.phone.app.model.data.responsevo

/**
 * Class responsible for def-ing SubscriptionRespVo object.
 */
class SubscriptionRespVo {

    var id: Long? = null
        get() = field ?: 0

    var title: String? = null
        get() = field ?: ""

    var label: String? = null
        get() = field ?: ""

    var imageUrl: String? = null
        get() = field ?: ""

    var defaultImageRes: Int? = null
        get() = field ?: Int.MIN_VALUE

    var dataType: Int? = null
        get() = field ?: 0
}
