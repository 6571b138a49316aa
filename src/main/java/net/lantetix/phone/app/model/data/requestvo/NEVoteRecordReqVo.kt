/*
 * Gson request body naming an event, its vote, the partner id and hash, and a member; date has no
 * annotation, so it is sent under the key "date".
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class NEVoteRecordReqVo(
    //活動ID
    @SerializedName("e_id") val eventId: Long,
    //活動內問Id
    @SerializedName("vote_id") val voteId: Long,
    //活動方ID
    @SerializedName("partner_id") val partnerId: String,
    //活動方 Hash
    @SerializedName("partner_hash") val partnerHash: String,
    //會員 id
    @SerializedName("acc") val account: String,
    //會員 寵物id
    @SerializedName("memberId") val mId: String,
    val date: String,
) : BaseReqVo()
