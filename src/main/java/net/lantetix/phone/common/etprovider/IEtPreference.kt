/*
 * Groups typed preference views, one accessor per area, on top of IEtBasePreference. The nested
 * interfaces declare each area's fields as properties, and the pet member's fields live in
 * IEtPetMemberPref. videoAd(), video(), tabSettingsDisplayed() and tabSettingsHide() return only
 * the untyped IBasePref, so their callers work with raw keys.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.interfaces.IEtBasePreference.IBasePref

/**
 * A convenience interface wrapper for various corresponding preference
 */
interface IEtPreference : IEtBasePreference {
    fun petMember(): IEtPetMemberPref
    fun memberX(): IMemberXPref
    fun memberTask(): IMemberTaskPref
    fun location(): ILocationPref
    fun push(): IPushPref
    fun preRollAd(): IPreRollAd
    fun videoAd(): IBasePref
    fun video(): IBasePref
    fun event(): IEventPref
    fun cloudMessage(): ICloudMessagePref
    fun tabSettingsDisplayed(): IBasePref
    fun tabSettingsHide(): IBasePref
    fun premium(): IPremiumPref

    /**
     *  interface for memberX's preference
     */
    interface IMemberXPref : IBasePref {
        var userId: String
        var token: String
        var account: String
        var vip: Int
        var loginTime: Long
        var permission: String
        var etMallAcctId: String
        var hiddenAccountId: String
        var vipName: String
        var version: Int
    }

    /**
     * interface for preRoll's preference
     */
    interface IPreRollAd : IBasePref {
        var preRollConfig: String
        /**
         * Video and live progress are tracked in separate properties, so consuming one does not
         * change the other.
         */
        var lastConsumedVideoId: Long
        var lastConsumedLiveId: Long

        /**
         * Counts are keyed by both isLive and boardId, so a board's live count and non-live count
         * are stored separately. Writing 3 for (true, "b1") leaves (false, "b1") unchanged.
         */
        fun setConsumedCount(isLive: Boolean, boardId: String, count: Int)
        fun getConsumedCount(isLive: Boolean, boardId: String): Int
    }


    /**
     * interface for member task's preference
     */
    interface IMemberTaskPref : IBasePref {
        var taskState: String
        var taskNewsReadList: String
        var taskSharedNewsList: String
        var taskSharedVideoList: String
        /**
         * Unlike the list fields above, which are kept as strings, this holds a single Long value.
         */
        var taskSharedContentIdCache: Long
        var notifiedNewsTaskCount: Int
    }

    /**
     * interface for location's preference
     */
    interface ILocationPref : IBasePref {
        var updateExpiredTime: Long
    }

    /**
     * interface for push's preference
     */
    interface IPushPref : IBasePref {
        var pushSound: Boolean
        var pushLight: Boolean
        var pushVibration: Boolean
        var pushUiNotification: Boolean
        var pushPetUiNotification: Boolean
        var pushNotification: Boolean
        var petPushNotification: Boolean
        var pushChannelSwitch: String
        var pushChannelInfo: String
        var isLastPetPushSyncFailed: Boolean
    }

    /**
     * interface for event's cache
     *
     */
    interface IEventPref : IBasePref {
        /**
         * Vote history and followed participants are stored as separate strings per eventId.
         * Setting one for event 7 does not touch the other, nor any other event's data.
         */
        fun setEventVote(eventId: Long, voteHistory: String)
        fun setEventFollowedParticipants(eventId: Long, participants: String)
        fun getEventVote(eventId: Long): String
        fun getEventFollowedParticipants(eventId: Long): String
    }

    /**
     * for cloud message, typically an push token for registration
     *
     */
    interface ICloudMessagePref : IBasePref {
        /**
         * A single string slot, so storing a new token overwrites the previous one.
         */
        var cmToken: String
    }

    interface IPremiumPref : IBasePref {
        var enableNoAd: Boolean
        var displayNoAdSetting: Boolean
    }
}
