/*
 * Holds the photo-list response as Gson fills it. Gson writes the nullable backing fields
 * directly, and each custom getter swaps a missing value for an empty string, 0, false or an empty
 * list. NEPhoto nests an NEParticipant, which nests NEVotes, and @SerializedName maps the
 * snake_case JSON keys onto camelCase names.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEPhotosRespVo {
    var photos: List<NEPhoto>? = null
        get() = field ?: listOf()

    var page: Int? = null
        get() = field ?: 0

    var total: Int? = null
        get() = field ?: 0

    class NEPhoto {
        var id: Long? = null
            get() = field ?: 0

        var title: String? = null
            get() = field ?: ""

        var description: String? = null
            get() = field ?: ""

        /**
         * The value comes from the JSON key date, and it reads as 0 when that key is absent.
         */
        @SerializedName("date")
        var publishTime: Long? = null
            get() = field ?: 0

        var img: String? = null
            get() = field ?: ""

        @SerializedName("share_link")
        var shareLink: String? = null
            get() = field ?: ""

        /**
         * There is no default getter here, so readers must handle null; the mapper drops any photo
         * where this is null.
         */
        var participant: NEParticipant? = null
    }

    class NEParticipant {
        /*
            "id": 123,
            "subtitle": "型男",
            "display_no": "2",
            "sort": 2,
            "votes": {
              "votes": 112, //這位參賽者的總票數
              "et_votes": 97, //這位參賽者的限量卡總票數
              "m_votes": 15 //這位參賽者在 導師 投的總票數 (方塊卡)
            }
            "advance": false
         */
        var id: Long? = null
            get() = field ?: 0

        var title: String? = null
            get() = field ?: ""

        var subtitle: String? = null
            get() = field ?: ""

        @SerializedName("display_no")
        var displayNo: String? = null
            get() = field ?: ""

        var sort: Int? = null
            get() = field ?: 0

        /**
         * This field is left nullable with no default, so a participant can arrive without any
         * vote counts.
         */
        var votes: NEVotes? = null

        var description: String? = null
            get() = field ?: ""

        var icon: String? = null
            get() = field ?: ""

        @SerializedName("share_link")
        var shareLink: String? = null
            get() = field ?: ""

        @SerializedName("advance")
        var isAdvance: Boolean? = null
            get() = field ?: false
    }

    class NEVotes {
        var votes: Int? = null
            get() = field ?: 0

        @SerializedName("et_votes")
        var etVotes: Int? = null
            get() = field ?: 0

        @SerializedName("m_votes")
        var mentorVotes: Int? = null
            get() = field ?: 0
    }
}
