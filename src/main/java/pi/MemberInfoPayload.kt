package pi

import com.google.gson.annotations.SerializedName

/**
 * The member data the signing-board page asks for (JS bridge requestMemberInfo), sent to it as
 * Base64 JSON.
 */
data class MemberInfoPayload(
    @SerializedName("partner_hash") val partnerHash: String,
    @SerializedName("acc") val account: String,
    @SerializedName("level") val level: Int
)
