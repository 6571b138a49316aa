/*
 * Models a single-participant response parsed by Gson, shaped like a list item but with a tabs
 * list and without video_count. Getters other than votes substitute 0, an empty string, false or
 * an empty list for missing JSON values.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEParticipantRespVo {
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

    var description: String? = null
        get() = field ?: ""

    var icon: String? = null
        get() = field ?: ""

    @SerializedName("share_link")
    var shareLink: String? = null
        get() = field ?: ""

    /**
     * This property is left without a default, so an absent votes object reads as null.
     */
    var votes: NEVotes? = null

    var tabs: List<NETabsRespVo>? = null
        get() = field ?: emptyList()

    @SerializedName("advance")
    var isAdvance: Boolean? = null
        get() = field ?: false

    @SerializedName("repechage")
    var isRepechage: Boolean? = null
        get() = field ?: false

    /**
     * Holds the same three counters as the list response's NEVotes, but as its own nested class.
     */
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
