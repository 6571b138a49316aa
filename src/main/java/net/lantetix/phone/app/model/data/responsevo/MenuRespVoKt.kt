/*
 * Maps a MenuRespVo into a navigation web bean, a full menu bean with the shortcut fields, or a
 * campaign bean that adds model and campaignImageUrl. Every MenuRespVo getter falls back to a
 * default, so the !! reads get non-null values and absent JSON keys become 0, empty strings or
 * false.
 */
@file:JvmName("MenuRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MenuBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean

fun MenuRespVo.toNaviWeb(): NaviWebBean = NaviWebBean(
    title = title!!,
    isDisplay = isMenuShow!!,
    webUrl = webUrl!!
)

fun MenuRespVo.toMenu(): MenuBean = MenuBean(
    id = id!!,
    type = type!!,
    title = title!!,
    isFocus = isFocus!!,
    menuUrlSelected = menuUrlSelected!!,
    menuUrlRest = menuUrlRest!!,
    subMenuUrl = subMenuUrl!!,
    url = url!!,
    isMenuShow = isMenuShow!!,
    webUrl = webUrl!!,
    shortcutTitle = shortcutTitle!!,
    shortcutSort = shortcutSort!!,
    shortcutBgColor1 = shortcutBgColor1!!,
    shortcutBgColor2 = shortcutBgColor2!!,
    shortcutFontColor = shortcutFontColor!!
)

fun MenuRespVo.toCampaign(): MenuCampaignBean = MenuCampaignBean(
    id = id!!,
    type = type!!,
    model = model!!,
    title = title!!,
    isFocus = isFocus!!,
    subMenuUrl = subMenuUrl!!,
    url = url!!,
    isCampaignShow = isMenuShow!!,
    webUrl = webUrl!!,
    campaignImageUrl = campaignImageUrl!!,
    menuUrlSelected = menuUrlSelected!!
)

/**
 * Since toMenu returns a non-null bean, each entry adds one MenuBean in input order, and an empty
 * list yields an empty list.
 */
fun ArrayList<MenuRespVo>.toMenuList(): List<MenuBean> {
    val list = ArrayList<MenuBean>()
    for (respVo in this) {
        val menuBean = respVo.toMenu()
        menuBean?.let { list.add(it) }
    }
    return list
}
