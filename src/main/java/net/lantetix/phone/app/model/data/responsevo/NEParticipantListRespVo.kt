/*
 * Models the participant list response parsed by Gson: a list of participants, each with an
 * optional nested vote count. Every getter except votes replaces an absent JSON value with 0, an
 * empty string, false or an empty list, so votes is the only property here that can read as null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEParticipantListRespVo {
    var participants: List<NEParticipants>? = null
        get() = field ?: emptyList()

    class NEParticipants {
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

        // This property has no default getter, so it stays null when the JSON has no votes object;
        // the mapper handles that with a safe call.
        var votes: NEVotes? = null

        @SerializedName("advance")
        var isAdvance: Boolean? = null
            get() = field ?: false

        @SerializedName("repechage")
        var isRepechage: Boolean? = null
            get() = field ?: false

        @SerializedName("video_count")
        var videoCount: Int? = null
            get() = field ?: 0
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
