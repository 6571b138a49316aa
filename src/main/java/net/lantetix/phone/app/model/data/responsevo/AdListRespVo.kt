/*
 * Models the ad-list response that Gson fills from JSON: an outer record carries a submenu id, a
 * type and a nested record for each ad. Every property keeps a nullable backing field, but its
 * getter substitutes a default, so reads never yield null even when a key is absent. Some getters
 * also change the stored value, shifting the position and scaling the duration. The extension
 * functions in the companion file rely on these read-time defaults when they build AdBean objects.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 廣告清單的回應
 */
class AdListRespVo : BaseRespVo() {
    /*
     * 子選單id
     */
    @SerializedName("submenu_id")
    var subMenuId: Long? = null
        get() {
            // A missing submenu id reads as 0.
            return field ?: 0
        }

    /*
     * 廣告清單的類型
     */
    var type: String? = null
        get() {
            return field ?: ""
        }

    /*
     * 促銷活動設定內容
     */
    var ads: List<AdRespVo>? = null
        get() {
            // An absent list reads as empty, so mapping over it in toAdList yields an empty result
            // instead of failing.
            return field ?: emptyList()
        }

    /**
     * 回寫每一條廣告資料用的欄位
     */
    class AdRespVo {
        /*
         * 顯示的順序
         */
        var position: Int? = null
            get() {
                // Shifts the stored position down by one, e.g. 3 reads as 2 and 1 reads as 0; a
                // missing position reads as -1.
                return field?.minus(1) ?: -1
            }

        /*
         * 廣告的分類ID
         */
        @SerializedName("kind_id")
        var kindId: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 廣告名稱
         */
        var title: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 點擊廣告的連結
         */
        @SerializedName("link_url")
        var linkUrl: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 圖片尺寸寬
         */
        @SerializedName("file_width")
        var imageWidth: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 圖片尺寸高
         */
        @SerializedName("file_heigh")
        var imageHeight: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 廣告檔案輪播秒數
         */
        @SerializedName("file_duration")
        var fileDuration: Long? = null
            get() {
                // Multiplies the stored value by 1000, e.g. 5 reads as 5000; a missing value reads
                // as DEFAULT_DURATION, which is returned as is and not multiplied again.
                return field?.times(1000) ?: DEFAULT_DURATION
            }

        /*
         * 廣告檔案_1
         */
        @SerializedName("file_name1")
        var imageUrl1: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 廣告檔案_2
         */
        @SerializedName("file_name2")
        var imageUrl2: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 廣告檔案_3
         */
        @SerializedName("file_name3")
        var imageUrl3: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 廣告檔案_4
         */
        @SerializedName("file_name4")
        var imageUrl4: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 影片尺寸寬
         */
        @SerializedName("file_video_width")
        var videoWidth: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 影片尺寸高
         */
        @SerializedName("file_video_heigh")
        var videoHeight: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 廣告檔案影片
         */
        @SerializedName("file_video")
        var videoUrl: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 回報用的url
         */
        @SerializedName("impression_url")
        var impressionUrl: String? = null
            get() {
                return field ?: ""
            }

        /*
         * 點擊廣告後的連結類型
         */
        @SerializedName("app_link_type")
        var appLinkType: Int? = null
            get() {
                return field ?: 0
            }

        /*
         * 檔案修改時間，會塞到圖檔url後做區隔
         */
        @SerializedName("last_modTime")
        var lastModifyTime: Long? = null
            get() {
                // A missing time reads as 0; toAd appends this value as a query string to each
                // non-blank image URL.
                return field ?: 0
            }

        /*
         * 第三方追蹤代碼
         */
        @SerializedName("third_party_code")
        var thirdPartyCode: String? = null
            get() {
                return field ?: ""
            }

        /**
         * Builds the text through the getters, so it shows the defaulted and transformed values,
         * such as the shifted position and scaled duration, not the raw fields.
         */
        override fun toString(): String {
            return "AdRespVo{" +
                "position=" + position +
                "', kind_id='" + kindId +
                "', title='" + title +
                "', link_url='" + linkUrl +
                "', file_width='" + imageWidth +
                "', file_heigh='" + imageHeight +
                "', file_duration='" + fileDuration +
                "', file_name1='" + imageUrl1 +
                "', file_name2='" + imageUrl2 +
                "', file_name3='" + imageUrl3 +
                "', file_name4='" + imageUrl4 +
                "', file_video_width='" + videoWidth +
                "', file_video_heigh='" + videoHeight +
                "', file_video='" + videoUrl +
                "', impression_url='" + impressionUrl +
                "', appLinkType='" + appLinkType +
                "', lastModTime='" + lastModifyTime +
                "', thirdPartyCode='" + thirdPartyCode +
            "}"
        }
    }

    companion object {
        /**
         * Fallback that the fileDuration getter returns when the response has no duration, given
         * directly as 2000 and not scaled.
         */
        const val DEFAULT_DURATION = 2000L
    }
}
