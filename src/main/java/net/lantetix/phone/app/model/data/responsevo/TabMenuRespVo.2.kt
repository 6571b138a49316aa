@file:JvmName("TabMenuRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean

/**
 * A null subMenu yields an empty list. A null isOnTop counts as not on top, so that tab is kept.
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

/**
 * Any null among the !!-checked fields throws NullPointerException; isNew and isHot pass through
 * unchecked.
 */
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
    return mapNotNull { tab ->
        tab.toTab(chsType)
    }
}

/**
 * Unlike the favorite list, a null tabVer or subMenu throws here.
 */
fun TabMenuRespVo.toTabMenu(chsType: Int): TabMenuBean {
    return TabMenuBean(
        tabVer = tabVer!!,
        subMenu = subMenu!!.toTabList(chsType)
    )
}
