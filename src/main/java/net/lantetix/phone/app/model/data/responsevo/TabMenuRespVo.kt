/*
 * Parses the tab menu response through Gson and turns it into beans for the app. TabMenuRespVo
 * holds a version number and a list of TabRespVo entries, and each property's getter replaces a
 * missing value with an empty string, 0, false or an empty list. The extension functions then map
 * the menu into a TabMenuBean, tabs into TabBean or SingleChannelBean, and tabs not on top into
 * FavoriteChannelBean entries. The chsType given to toTabMenu is copied into every TabBean.
 */
@file:JvmName("TabMenuRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean

/**
 * Class responsible for def-ing TabMenuRespVo object.
 */
class TabMenuRespVo : BaseRespVo() {

    companion object

    /**
     * A new empty list is returned on each read when the key is absent, so callers never see null.
     */
    @SerializedName("submenu")
    var subMenu: List<TabRespVo>? = null
        get() = field ?: ArrayList()

    @SerializedName("tab_ver")
    var tabVer: Int? = null
        get() = field ?: 0

    class TabRespVo {

        @SerializedName("ad2_code")
        var ad2Code: String? = null
            get() = field ?: ""

        @SerializedName("ad2_time")
        var ad2TimeSec: Long? = null
            get() = field ?: 0

        @SerializedName("ad3_code")
        var ad3Code: String? = null
            get() = field ?: ""

        var id: Long? = null
            get() = field ?: 0

        @SerializedName("focus")
        var isFocus: Boolean? = null
            get() = field ?: false

        @SerializedName("ontop")
        var isOnTop: Boolean? = null
            get() = field ?: false

        @SerializedName("sort_value")
        var sortValue: Int? = null
            get() = field ?: 0

        /**
         * Exact, case-sensitive match: status "hot" gives true, while "Hot" or a missing status
         * (read as "") gives false.
         */
        val isHot: Boolean
            get() = "hot" == status

        val isNew: Boolean
            get() = "new" == status

        /**
         * The setter is private, so only Gson's field reflection or this class can assign it.
         */
        @SerializedName("is_video")
        var isVideo: Boolean? = null
            get() = field ?: false
            private set

        @SerializedName("is_web")
        var isWeb: Boolean? = null
            get() = field ?: false
            private set

        var status: String? = null
            get() = field ?: ""

        var title: String? = null
            get() = field ?: ""

        var url: String? = null
            get() = field ?: ""

        @SerializedName("web")
        var webUrl: String? = null
            get() = field ?: ""
    }
}

/**
 * Drops tabs flagged ontop and keeps the rest in order; a menu with three tabs, one of them on
 * top, yields two favorites.
 */
fun TabMenuRespVo.toEditableFavoriteChannelList(): List<FavoriteChannelBean> {
    return subMenu
        .orEmpty()
        .filterNot { tab -> tab.isOnTop ?: false }
        .map(TabMenuRespVo.TabRespVo::toFavoriteChannel)
}

/**
 * Every entry gets Int.MIN_VALUE as frameResId, the value for no local resource.
 */
private fun TabMenuRespVo.TabRespVo.toFavoriteChannel() = FavoriteChannelBean(
    id = id!!,
    frameResId = Int.MIN_VALUE,
    title = title!!
)

fun TabMenuRespVo.TabRespVo.toSingleChannel(): SingleChannelBean {
    return SingleChannelBean(
        id = id!!,
        title = title!!,
        url = url!!,
        ad2Code = ad2Code!!,
        ad2Time = ad2TimeSec.secToMillis(),
        ad3Code = ad3Code!!
    )
}

fun TabMenuRespVo.TabRespVo.toTab(chsType: Int): TabBean {
    return TabBean(
        id!!,
        title!!,
        isOnTop!!,
        isFocus!!,
        status!!,
        url!!,
        webUrl!!,
        ad2Code!!,
        ad2TimeSec.secToMillis(),
        ad3Code!!,
        sortValue!!,
        isNew,
        isHot,
        isVideo!!,
        isWeb!!,
        chsType
    )
}

fun List<TabMenuRespVo.TabRespVo>.toTabList(chsType: Int): List<TabBean> {
    // toTab's return type is non-null, so mapNotNull keeps one TabBean per tab, in input order.
    return mapNotNull { tab ->
        tab.toTab(chsType)
    }
}

fun TabMenuRespVo.toTabMenu(chsType: Int): TabMenuBean {
    return TabMenuBean(
        tabVer = tabVer!!,
        subMenu = subMenu!!.toTabList(chsType)
    )
}
