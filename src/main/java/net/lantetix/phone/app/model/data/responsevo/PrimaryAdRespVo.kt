/*
 * Holds one ad entry that Gson reads from JSON keys such as kind_id and file_name1, and turns it
 * into an AdBean through the toAd extension. Every property getter substitutes "", 0 or 0L for a
 * missing value, which lets toAd apply !! throughout without a null check. toAd parses the numeric
 * strings, gathers up to four non-blank image URLs tagged with the modification time, and fills
 * the other AdBean arguments from this object or from fixed values.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.AdBean

class PrimaryAdRespVo {

    /**
     * Each backing field holds what Gson parsed, or null when the key is absent. Reads go through
     * the getter, so callers get "" (or 0 and 0L for the numeric properties) instead of null.
     */
    @SerializedName("kind_id")
    var kindId: String? = null
        get() = field ?: ""
    var title: String? = null
        get() = field ?: ""
    @SerializedName("link_url")
    var linkUrl: String? = null
        get() = field ?: ""
    @SerializedName("txt_1")
    var txt1: String? = null
        get() = field ?: ""
    @SerializedName("txt_2")
    var txt2: String? = null
        get() = field ?: ""
    @SerializedName("file_width1")
    var imageWidth: String? = null
        get() = field ?: ""
    @SerializedName("file_heigh1")
    var imageHeight: String? = null
        get() = field ?: ""
    @SerializedName("file_name1")
    var imageUrl1: String? = null
        get() = field ?: ""
    @SerializedName("file_width2")
    var videoWidth: String? = null
        get() = field ?: ""
    @SerializedName("file_heigh2")
    var videoHeight: String? = null
        get() = field ?: ""
    @SerializedName("file_name2")
    var imageUrl2: String? = null
        get() = field ?: ""
    @SerializedName("file_width3")
    var fileWidth3: String? = null
        get() = field ?: ""
    @SerializedName("file_heigh3")
    var fileHeight3: String? = null
        get() = field ?: ""
    @SerializedName("file_name3")
    var imageUrl3: String? = null
        get() = field ?: ""
    @SerializedName("file_width4")
    var fileWidth4: String? = null
        get() = field ?: ""
    @SerializedName("file_heigh4")
    var fileHeight4: String? = null
        get() = field ?: ""
    @SerializedName("file_name4")
    var imageUrl4: String? = null
        get() = field ?: ""
    @SerializedName("file_video")
    var videoUrl: String? = null
        get() = field ?: ""
    @SerializedName("app_link_type")
    var appLinkType: Int? = null
        get() = field ?: 0
    @SerializedName(value = "last_modTime")
    var lastModTime: Long? = null
        get() = field ?: 0L
    @SerializedName(value = "third_party_code")
    var thirdPartyCode: String? = null
        get() = field ?: ""

    companion object {
        /**
         * Fixed value that toAd passes to every AdBean, since no field in the response supplies
         * it.
         */
        const val DEFAULT_DURATION = 2000L
    }

    override fun toString(): String {
        // For the file fields, labels follow the JSON keys rather than the property names, so
        // imageWidth prints as file_width1.
        return "PrimaryAdRespVo{" +
                "kind_id='" + kindId + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", link_url='" + linkUrl + '\''.toString() +
                ", txt_1='" + txt1 + '\''.toString() +
                ", txt_2='" + txt2 + '\''.toString() +
                ", file_width1='" + imageWidth + '\''.toString() +
                ", file_heigh1='" + imageHeight + '\''.toString() +
                ", file_name1='" + imageUrl1 + '\''.toString() +
                ", file_width2='" + videoWidth + '\''.toString() +
                ", file_heigh2='" + videoHeight + '\''.toString() +
                ", file_name2='" + imageUrl2 + '\''.toString() +
                ", file_width3='" + fileWidth3 + '\''.toString() +
                ", file_heigh3='" + fileHeight3 + '\''.toString() +
                ", file_name3='" + imageUrl3 + '\''.toString() +
                ", file_width4='" + fileWidth4 + '\''.toString() +
                ", file_heigh4='" + fileHeight4 + '\''.toString() +
                ", file_name4='" + imageUrl4 + '\''.toString() +
                ", file_video='" + videoUrl + '\''.toString() +
                ", appLinkType='" + appLinkType + '\''.toString() +
                ", lastModTime='" + lastModTime + '\''.toString() +
                ", thirdPartyCode='" + thirdPartyCode +
                '}'.toString()
    }
}

/**
 * The !! calls below depend on the getters never returning null. Only the id (0) and the twelfth
 * argument ("") are not taken from this object.
 */
fun PrimaryAdRespVo.toAd(): AdBean {
    // Unparsable numbers fall back to 0
    val kindId = kindId!!.let {
        // For example, an absent kind_id reads as "", and toLong throws NumberFormatException on
        // it. The stack trace is printed and kindId becomes 0L.
        try {
            it.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
    // Width and height come from the first file slot. A value like "abc" or "12.5" yields 0,
    // because toInt accepts only whole numbers.
    val width = imageWidth!!.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    val height = imageHeight!!.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    // These values come from the second file slot (file_width2 and file_heigh2), with the same
    // fallback to 0.
    val videoWidth = videoWidth!!.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    val videoHeight = videoHeight!!.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    // Blank slots are dropped and the slot order is kept. The modification time is appended as a
    // query string: "a.jpg" with lastModTime 123 becomes "a.jpg?123", and an absent last_modTime
    // gives "a.jpg?0".
    val imageUrlList = listOf(
        imageUrl1!!, imageUrl2!!, imageUrl3!!, imageUrl4!!
    ).mapNotNull { url ->
        url.takeIf { !it.isBlank() }?.let {
            "$url?$lastModTime"
        }
    }
    return AdBean(
        0,
        kindId,
        title!!,
        linkUrl!!,
        width,
        height,
        PrimaryAdRespVo.DEFAULT_DURATION,
        imageUrlList,
        videoWidth,
        videoHeight,
        videoUrl!!,
        "",
        appLinkType!!,
        lastModTime!!,
        thirdPartyCode!!
    )
}
