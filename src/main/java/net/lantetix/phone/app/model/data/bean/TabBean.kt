/*
 * Holds one channel tab of the channel page menu and lets it pass through an Android Parcel, be
 * sorted, and be tracked in diffing. writeToParcel and the Parcel constructor form a pair. The
 * first writes the sixteen constructor fields in a fixed order and the second reads them back in
 * that same order, so both lists must change together. The diff identifier is the id given at
 * construction. tabSettingsType is left out of the Parcel, equals, hashCode and toString, so it is
 * back to 0 on any copy rebuilt from a Parcel.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable
import net.lantetix.module.common.widget.IDiffDataHook

/**
 * 頻道頁面選單頻道項目 Bean。
 *
 * @property id 頻道的流水號。
 * @property title 頻道名稱。
 * @property isOnTop 發布設定是否為置頂。
 * @property isFocus 是否為新聞焦點。
 * @property status 頻道狀態。
 * @property url 頻道位址。
 * @property webUrl 頻道 WEB 位址。
 * @property ad2Code 頻道 AD2 廣告代碼。
 * @property ad2Time 頻道更新時間。
 * @property ad3Code 頻道 AD3 廣告代碼。
 * @property sortValue 顯示排序。
 * @property isNew 是否為新頻道。
 * @property isHot 是否為熱門頻道。
 * @property isVideo 是否為影音頻道。
 * @property isWeb 是否為 WEB 頻道。
 * @property chsType 頻道類別。
 * */
data class TabBean(
    var id: Long,
    var title: String,
    var isOnTop: Boolean,
    var isFocus: Boolean,
    var status: String,
    var url: String,
    val webUrl: String,
    var ad2Code: String,
    var ad2Time: Long,
    var ad3Code: String,
    var sortValue: Int,
    var isNew: Boolean,
    var isHot: Boolean,
    var isVideo: Boolean,
    val isWeb: Boolean,
    var chsType: Int
) : Comparable<TabBean>, Parcelable, IDiffDataHook {
    /**
     * 頻道 Tab 設定類型。這是程式實作設定 Tab 時需要用到的參數，不是由伺服器控制的。
     * */
    var tabSettingsType = 0

    // 建立時的頻道流水號，之後修改 id 不會改變
    override val identifier: Long = id

    /**
     * Sorts tabs by ascending sortValue through subtraction. For example, sortValue 3 against 5
     * yields -2, so the first tab comes first. Tabs with equal sortValue compare as 0 even when
     * equals is false.
     */
    override fun compareTo(other: TabBean): Int {
        return sortValue - other.sortValue
    }

    /* Parcelable 相關的實作 */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the contract with the Parcel constructor below. Adding, removing or
     * reordering a write without the matching read shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        // Each Boolean is stored as the Int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(if (isOnTop) 1 else 0)
        dest.writeInt(if (isFocus) 1 else 0)
        dest.writeString(status)
        dest.writeString(url)
        dest.writeString(webUrl)
        dest.writeString(ad2Code)
        dest.writeLong(ad2Time)
        dest.writeString(ad3Code)
        dest.writeInt(sortValue)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(if (isHot) 1 else 0)
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeInt(if (isWeb) 1 else 0)
        // tabSettingsType and identifier are not written. The rebuilt object takes identifier from
        // the id it reads, and tabSettingsType starts at 0.
        dest.writeInt(chsType)
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each readString is forced
     * non-null with !!, so a null string at any of those positions throws NullPointerException.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString()!!,
        source.readInt() == 1,
        source.readInt() == 1,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readString()!!,
        source.readInt(),
        source.readInt() == 1,
        source.readInt() == 1,
        source.readInt() == 1,
        source.readInt() == 1,
        source.readInt()
    )

    /**
     * Compares the sixteen constructor fields in turn and returns false at the first difference.
     * tabSettingsType is not compared, so two tabs that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TabBean -> false
            else -> when {
                id != other.id -> false
                title != other.title -> false
                isOnTop != other.isOnTop -> false
                isFocus != other.isFocus -> false
                status != other.status -> false
                url != other.url -> false
                webUrl != other.webUrl -> false
                ad2Code != other.ad2Code -> false
                ad2Time != other.ad2Time -> false
                ad3Code != other.ad3Code -> false
                sortValue != other.sortValue -> false
                isNew != other.isNew -> false
                isHot != other.isHot -> false
                isVideo != other.isVideo -> false
                isWeb != other.isWeb -> false
                chsType != other.chsType -> false
                else -> true
            }
        }
    }

    /**
     * Combines the same sixteen fields as equals with the multiplier 31, so equal tabs get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isOnTop.hashCode()
        result = 31 * result + isFocus.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + webUrl.hashCode()
        result = 31 * result + ad2Code.hashCode()
        result = 31 * result + ad2Time.hashCode()
        result = 31 * result + ad3Code.hashCode()
        result = 31 * result + sortValue.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + isHot.hashCode()
        result = 31 * result + isVideo.hashCode()
        result = 31 * result + isWeb.hashCode()
        result = 31 * result + chsType.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabBean(" +
                "id=$id, " +
                "title=$title, " +
                "isOnTop=$isOnTop, " +
                "isFocus=$isFocus, " +
                "status=$status, " +
                "url=$url, " +
                "webUrl=$webUrl, " +
                "ad2Code=$ad2Code, " +
                "ad2Time=$ad2Time, " +
                "ad3Code=$ad3Code, " +
                "sortValue=$sortValue, " +
                "isNew=$isNew, " +
                "isHot=$isHot, " +
                "isVideo=$isVideo, " +
                "isWeb=$isWeb, " +
                "chsType=$chsType" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabBean> = object : Parcelable.Creator<TabBean> {
            override fun createFromParcel(source: Parcel): TabBean = TabBean(source)
            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<TabBean?> = arrayOfNulls(size)
        }
    }
}

/**
 * 從頻道 Tab 資訊轉換為 [SingleChannelBean]
 * */
fun TabBean.toSingleChannel() = SingleChannelBean(
    id = id,
    title = title,
    url = url,
    ad2Code = ad2Code,
    ad2Time = ad2Time,
    ad3Code = ad3Code
)
