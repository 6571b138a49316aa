/*
 * Carries a config id, four feature flags and a coverage URL, and passes them between Android
 * components as a Parcelable. writeToParcel writes the id, then each flag as 1 or 0, then the URL.
 * The Parcel constructor reads them back in that same order, so both must change together.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Only id is used by equals, hashCode, toString and copy. The flags and the URL are body
 * properties, so copy resets them to their defaults.
 */
data class ExtraDataConfigBean(val id: Long) : Parcelable {
    var supportSuddenlyLive = false

    var supportWeather = false

    var supportHoroscope = false

    var supportListAd = false

    var coverageUrl: String = ""

    constructor(source: Parcel) : this(source.readLong()) {
        // Any stored value other than 1 reads back as false.
        supportSuddenlyLive = 1 == source.readInt()
        supportWeather = 1 == source.readInt()
        supportHoroscope = 1 == source.readInt()
        supportListAd = 1 == source.readInt()
        // Throws if this slot holds a null string. writeToParcel never writes null here, because
        // coverageUrl is non-null.
        coverageUrl = source.readString()!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (supportSuddenlyLive) 1 else 0)
        dest.writeInt(if (supportWeather) 1 else 0)
        dest.writeInt(if (supportHoroscope) 1 else 0)
        dest.writeInt(if (supportListAd) 1 else 0)
        dest.writeString(coverageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraDataConfigBean> =
            object : Parcelable.Creator<ExtraDataConfigBean> {
                override fun createFromParcel(source: Parcel): ExtraDataConfigBean =
                    ExtraDataConfigBean(source)

                override fun newArray(size: Int): Array<ExtraDataConfigBean?> =
                    arrayOfNulls(size)
            }
    }
}
