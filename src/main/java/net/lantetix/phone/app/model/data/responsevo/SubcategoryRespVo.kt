/*
 * Carries one subcategory entry for Gson parsing; fields left null by a missing key read back
 * through their getters as an empty string, 0, false or Int.MIN_VALUE.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/***
 * Class responsible for def-ing SubcategoryRespVo object.
 */
class SubcategoryRespVo {

    var description: String? = null
        get() = field ?: ""

    var firstVideoImg: String? = null
        get() = field ?: ""

    var firstVideoUpdateTime: Long? = null
        get() = field ?: 0

    /**
     * The JSON key "subscribed" maps here; an absent key reads as false, so unsubscribed and
     * unknown look the same to callers.
     */
    @SerializedName("subscribed")
    var isSubscribed: Boolean? = null
        get() = field ?: false

    var icon: String? = null
        get() = field ?: ""

    var id: Long? = null
        get() = field ?: 0

    var imageResId: Int? = null
        get() = field ?: Int.MIN_VALUE

    var img: String? = null
        get() = field ?: ""

    /**
     * Gson fills this from the key firstVideoAdult; a missing key reads back as false, the same as
     * an explicit false.
     */
    @SerializedName("firstVideoAdult")
    var isFirstVideoAdult: Boolean? = null
        get() = field ?: false

    var isFocus: Boolean? = null
        get() = field ?: false

    var label: String? = null
        get() = field ?: ""

    var subtitle: String? = null
        get() = field ?: ""

    var title: String? = null
        get() = field ?: ""

    var updateTime: Long? = null
        get() = field ?: 0

    var url: String? = null
        get() = field ?: ""
}
