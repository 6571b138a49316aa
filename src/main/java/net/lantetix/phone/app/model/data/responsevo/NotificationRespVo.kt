/*
 * Describes one push notification, filled from explicit values, an Android Bundle or a string map.
 * Every text field defaults to an empty string and newsId defaults to 0. All three constructors
 * end in syncOptions, which turns the user's push light, sound and vibration preferences into
 * Notification default flags stored in defaultOptions. toString prints every field.
 */
package net.lantetix.phone.app.model.data.responsevo

import android.app.Notification
import android.os.Bundle

import com.google.gson.annotations.SerializedName

import net.lantetix.phone.common.etprovider.EtProvider

class NotificationRespVo {
    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""
    @SerializedName("message")
    var message: String? = null
        get() = field ?: ""
    @SerializedName("msgType")
    var type: String? = null
        get() = field ?: ""
    @SerializedName("msgNews_id")
    var newsId: Long? = null
        get() = field ?: 0L
    @SerializedName("msgUrl")
    var url: String? = null
        get() = field ?: ""
    @SerializedName("adult")
    var isAdult: String? = null
        get() = field ?: ""
    @SerializedName("pics")
    var photoPics: String? = null
        get() = field ?: ""
    @SerializedName("img")
    var imageUrl: String? = null
        get() = field ?: ""

    /**
     * Bit mask of Notification.DEFAULT_* flags. It starts at 0 and syncOptions only ever ORs flags
     * into it.
     */
    var defaultOptions = 0

    constructor(title: String?, message: String?, type: String?, newsId: Long?, url: String?, isAdult: String?, photoPics: String?, imageUrl: String?) {
        this.title = title
        this.message = message
        this.type = type
        this.newsId = newsId
        this.url = url
        this.isAdult = isAdult
        this.photoPics = photoPics
        this.imageUrl = imageUrl
        this.syncOptions()
    }

    /**
     * Bundle.getLong returns 0 for a missing "msgNews_id". Missing strings come back null and read
     * as empty through the getters.
     */
    constructor(data: Bundle) : this(data.getString("title"), data.getString("message"),
            data.getString("msgType"), data.getLong("msgNews_id"), data.getString("msgUrl"), data.getString("adult"), data.getString("pics"), data.getString("img"))

    constructor(dataMap: Map<String, String>) {
        // An absent key makes the safe call yield null, which the getter reads as 0. Text such as
        // "abc" throws NumberFormatException, which is caught, so newsIdTemp keeps its initial 0.
        var newsIdTemp: Long? = 0L
        try {
            newsIdTemp = dataMap["msgNews_id"]?.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        this.title = dataMap["title"]
        this.message = dataMap["message"]
        this.type = dataMap["msgType"]
        this.newsId = newsIdTemp
        this.url = dataMap["msgUrl"]
        this.isAdult = dataMap["adult"]
        this.photoPics = dataMap["pics"]
        this.imageUrl = dataMap["img"]
        this.syncOptions()
    }

    /**
     * For example, with light and sound enabled and vibration off, the mask becomes DEFAULT_LIGHTS
     * or DEFAULT_SOUND.
     */
    private fun syncOptions() {
        EtProvider.preference.push().let {
            if (it.pushLight)
                this.defaultOptions = this.defaultOptions or Notification.DEFAULT_LIGHTS
            if (it.pushSound)
                this.defaultOptions = this.defaultOptions or Notification.DEFAULT_SOUND
            if (it.pushVibration)
                this.defaultOptions = this.defaultOptions or Notification.DEFAULT_VIBRATE
        }
    }

    override fun toString(): String {
        return "title=${title!!}, msg=${message!!}, type=${type!!}, newsId=${newsId!!}, url=${url!!}, pics=${photoPics!!}, adult=${isAdult!!}, options=$defaultOptions, imageUrl=$imageUrl"
    }
}
