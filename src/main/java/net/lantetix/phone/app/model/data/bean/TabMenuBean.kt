/*
 * Carries a versioned list of channel tabs through a Parcel. It writes the version, then the list
 * size, then each TabBean's fields inline, and reads them back in that order.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 頻道頁面選單 Bean。
 *
 * @property tabVer 頻道列表版號。
 * @property subMenu 頻道選單。
 * */
data class TabMenuBean(
    var tabVer: Int,
    var subMenu: List<TabBean>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(tabVer)
            writeInt(subMenu.size)
            // Each tab is written with no class name in front, so the reader must call
            // TabBean.CREATOR directly for each one.
            subMenu.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabMenuBean> = object : Parcelable.Creator<TabMenuBean> {
            override fun createFromParcel(parcel: Parcel): TabMenuBean = with(parcel) {
                val tabVer = readInt()
                val size = readInt()
                val subMenu = ArrayList<TabBean>(size)
                // Reads exactly size tabs. A list written empty has size 0 and reads back as an
                // empty ArrayList.
                repeat(size) { subMenu.add(TabBean.CREATOR.createFromParcel(this)) }
                TabMenuBean(
                    tabVer,
                    subMenu
                )
            }

            override fun newArray(size: Int): Array<TabMenuBean?> = arrayOfNulls(size)
        }
    }
}
