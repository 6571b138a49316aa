/*
 * Holds voting settings plus Short tab codes and Int sub-tab codes for event screens; video and
 * vote sub-tab codes each restart at 0, so values overlap across groups.
 */
package net.lantetix.phone.common.constant

object NEventConst {
    const val NUM_OF_VOTES_TO_PARTICIPANT = 1
    const val BOOL_VOTE_REPEAT = true

    const val TYPE_TAB_EVENT_VIDEO: Short = 0
    const val TYPE_TAB_EVENT_VOTE: Short = 1

    const val TYPE_SUB_UNKNOWN = -1
    const val TYPE_SUB_VIDEO_VIDEOS = 0
    const val TYPE_SUB_VIDEO_IM = 1
    const val TYPE_SUB_VIDEO_CONTEST = 2
    const val TYPE_SUB_VIDEO_PARTICIPANTS = 3

    const val TYPE_SUB_VOTE_IDS = 0
    const val TYPE_SUB_VOTE_VOTES = 1
    const val TYPE_SUB_VOTE_BOOKMARK = 2
}
