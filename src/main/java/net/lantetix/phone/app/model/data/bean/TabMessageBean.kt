/*
 * Holds a message for the channel tab at a given list position, with the address of its follow-up
 * page. It passes through a Parcel as index, message, url, in that order.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 頻道 Tab 訊息內容。
 *
 * @property index 頻道 Tab 在清單中的位置。
 * @property message 訊息文字內容。
 * @property url 訊息衍伸頁位址。
 * */
data class TabMessageBean(var index: Int, var message: String, var url: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(message)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two messages are equal when index, message and url all match, which are the same fields
     * hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabMessageBean) return false

        if (index != other.index) return false
        if (message != other.message) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int index seeds the hash directly. For example, index 2 starts result at 2 before
        // message and url are folded in with the multiplier 31.
        var result = index
        result = 31 * result + message.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabMessageBean(" +
            "index=$index, " +
            "message=$message, " +
            "url=$url" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabMessageBean> {
            override fun createFromParcel(parcel: Parcel): TabMessageBean {
                // Reads in write order. A null string at either string position fails at !! with
                // NullPointerException.
                return TabMessageBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TabMessageBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
