/*
 * Defines Short codes for tab kinds; TYPE_UNSET is -1 and the codes jump from 2 to 6.
 */
package net.lantetix.phone.common.constant

object NETabTypeConst {
    const val TYPE_UNSET: Short = -1
    const val TYPE_VIDEO_LIST: Short = 0
    const val TYPE_PARTICIPANT_LIST: Short = 1
    const val TYPE_CHANNEL: Short = 2
    const val TYPE_NEWS: Short = 6
}
