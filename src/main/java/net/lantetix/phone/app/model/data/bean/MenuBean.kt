package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel from every constructor property, so each field added here also
 * travels in the parcel.
 */
@Parcelize
data class MenuBean(
    var id: Long,                   // menu id
    var type: String,               // menu type 類別
    var title: String,              // menu title 標題
    var isFocus: Boolean,           // menu focus
    var menuUrlSelected: String,    // selected menu url
    var menuUrlRest: String,        // rest menu url
    var subMenuUrl: String,         // submenu
    var url: String,                // menu url
    var isMenuShow: Boolean,        // menu show
    var webUrl: String,             // menu web url
    var shortcutTitle: String,      // menu shortCut title
    var shortcutSort: Int,          // menu shortCut Sort
    var shortcutBgColor1: String,   // menu shortCut bg color
    var shortcutBgColor2: String,   // menu shortCut bg color
    var shortcutFontColor: String   // menu shortCut font color

) : Comparable<MenuBean>, Parcelable {
    /**
     * Sorts descending by shortcutSort: 3 vs 1 gives 1 - 3 = -2, so 3 comes first. Other fields
     * are ignored, so different menus with equal sorts compare as 0.
     */
    override fun compareTo(other: MenuBean): Int = other.shortcutSort - shortcutSort
}
