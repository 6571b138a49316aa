/*
 * Gson request body with the same event, partner and member fields as the vote record request plus
 * part_id and a votes count that defaults to 1; unannotated date and votes keep their property
 * names as keys.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class NEVoteResultReqVo(
    //活動ID
    @SerializedName("e_id") val eventId: Long,
    //活動內問Id
    @SerializedName("vote_id") val voteId: Long,
    //投票組Id
    @SerializedName("part_id") val partId: Long,
    //活動方ID
    @SerializedName("partner_id") val partnerId: String,
    //活動方 Hash
    @SerializedName("partner_hash") val partnerHash: String,
    //會員 id
    @SerializedName("acc") val account: String,
    //會員 寵物id
    @SerializedName("memberId") val mId: String,
    val date: String,
    val votes: Int = 1,
) : BaseReqVo()
