/*
 * Works out a vote's state from its max and its start and end times, and decides which vote UI
 * parts to show. getVoteState compares a clock shifted to GMT+8 against the start and end millis.
 * It reuses one Calendar: the start check sets that Calendar's time first, then the end check
 * overwrites it. The other helpers map state and participant data to visibility, clickability and
 * the vote button image.
 */
package net.lantetix.phone.utils

import android.widget.ImageButton
import com.bumptech.glide.load.engine.DiskCacheStrategy
import net.lantetix.module.common.constants.EtDateTime
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import text.TextJoiner
import java.util.Calendar
import java.util.TimeZone

// Vote states: 0 = not started or undefined, 1 = in progress, 2 = ended.
object EtVoteUtils {

    /**
     * Any of max, start or end being zero or negative gives 0. Otherwise now ≤ start gives 0,
     * start < now < end gives 1, and now ≥ end gives 2.
     */
    fun getVoteState(voteInfo: NEInfoBean.NEVoteInfoBean): Int {
        val max = voteInfo.max
        val startTime = voteInfo.startTime.toLong()
        val endTime = voteInfo.endTime.toLong()

        return if (max <= 0 || startTime <= 0 || endTime <= 0) {
            0
        } else {
            val lanteTix = createDefaultCalendar()
            // Serves only as a holder whose time is overwritten by each helper.
            val serverToday = Calendar.getInstance(EtDateTime.SERVER_TIME_ZONE, EtDateTime.SERVER_LOCALE)

            when {
                isVoteTimeAfterStart(lanteTix, serverToday, startTime) -> {
                    if (isVoteTimeBeforeEnd(lanteTix, serverToday, endTime)) 1 else 2
                }
                else -> 0
            }
        }
    }

    /**
     * Strict comparison: a now exactly equal to the start counts as not started.
     */
    private fun isVoteTimeAfterStart(lanteTix: Calendar, serverToday: Calendar, beginTime: Long): Boolean {
        return serverToday.apply {
            timeInMillis = beginTime
        }.let {
            lanteTix.after(it)
        }
    }

    /**
     * Strict comparison: a now exactly equal to the end counts as ended.
     */
    private fun isVoteTimeBeforeEnd(lanteTix: Calendar, serverToday: Calendar, endTime: Long): Boolean {
        return serverToday.apply {
            timeInMillis = endTime
        }.let {
            lanteTix.before(it)
        }
    }

    // Current time shifted by the offset between GMT+8 and the device time zone
    private fun createDefaultCalendar(): Calendar {
        // On a device at UTC+0 this adds 8 h minus 0 to the millis. On a GMT+8 device it adds
        // nothing.
        return Calendar.getInstance().apply {
            timeInMillis = timeInMillis +
                (TimeZone.getTimeZone("GMT+8").getOffset(timeInMillis) - TimeZone.getDefault().getOffset(timeInMillis))
        }
    }

    /**
     * False for a null participant or a null canVote.
     */
    fun checkVoteButtonClickable(participant: NEParticipantBean?): Boolean {
        var clickable = false
        participant?.run {
            clickable = participant.canVote == true
        }
        return clickable
    }

    /**
     * Null and any state other than 0, 1 or 2 give false.
     */
    fun canShowVotes(state: Int?): Boolean {
        return state == 1 || state == 2 || state == 0
    }

    fun canVote(state: Int?): Boolean {
        return state == 1
    }

    fun decodeVoteButton(
        imageLoader: EtImageLoader,
        button: ImageButton,
        url: String?
    ) {
        imageLoader.clear(button)
        // Null or blank URLs show the bundled frame drawable.
        if (url == null ||
            url.isBlank()
        ) {
            button.setImageResource(R.drawable.main_ic_nevent_vote_multiple_frame_button)
        } else {

            // The same frame is shown if loading the URL fails.
            val defaultRequestOptions = TextJoiner.requestOptions(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.main_ic_nevent_vote_multiple_frame_button)
                .centerCrop()
            imageLoader.load(url)
                .apply(defaultRequestOptions)
                .into(button)
        }
    }

    /**
     * Needs a positive ranking and a vote that is in progress or ended.
     */
    fun canShowRanking(state: Int?, ranking: Int): Boolean {
        return ranking > 0 && (state == 2 || state == 1)
    }
}
