package net.lantetix.phone.app.model.data.bean

import androidx.annotation.ColorInt

/**
 * An event (contest) as the event screens show it: its tabs, its realtime board and its vote
 * settings. Times are in milliseconds; colors are parsed color ints, null when the server sent
 * none or an unparsable one.
 */
data class NEInfoBean(
    val id: Long,
    val title: String,
    val img: String,
    val linkUrl: String,
    val video: String,
    val ad2Code: String,
    val ad2TimeMills: Long,
    val realTime: RealTimeBean?,
    val voteInfo: NEVoteInfoBean?,
    val tabs: List<NETabBean>,
    @ColorInt val tabBgColorInt: Int?
) {

    /**
     * The vote settings of an event: how many votes a member has ([max]), whether a participant may
     * be voted for again ([isRepeat]), the voting period and the images and colors of the vote UI.
     */
    data class NEVoteInfoBean(
        val id: Long,
        val max: Int,
        val isRepeat: Boolean,
        val startTime: Long,
        val endTime: Long,
        val referStore: String,
        val referUrl: String,
        val referText: String,
        val referBtnText: String,
        val imgBtnUrl: String,
        val imgBtnDisabledUrl: String,
        val iconBtnUrl: String,
        val imgShareUrl: String,
        val imgAdvanceUrl: String,
        val imgLiveUrl: String,
        val imgCloseUrl: String,
        val imgRepechageUrl: String,
        val imgPlusUrl: String,
        val imgMinusUrl: String,
        @ColorInt val textColor1Int: Int?,
        @ColorInt val textColor2Int: Int?,
        @ColorInt val textColor3Int: Int?,
        @ColorInt val textColor4Int: Int?,
        @ColorInt val voteColorInt: Int?,
        val fullBgUrl: String,
        val votingRuleText: String,
        val votingRuleUrl: String
    )
}
