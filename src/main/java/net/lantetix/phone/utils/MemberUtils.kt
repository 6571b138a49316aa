/*
 * Builds SHA-256 hashes that combine a fixed key pair with the current member's account and token,
 * for two member sources, and formats a default nickname.
 */
package net.lantetix.phone.utils

import text.StringFormatter

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

object MemberUtils {
    const val PARTNER_ID = "app"

    /**
     * The hash input is the two key fields, each followed by '&', then StringFormatter.join of the
     * partner secret, account and accountToken. The member is read at call time, so the result
     * changes when the account or token changes.
     */
    fun partnerHash(): String {
        val member = EtProvider.memberX.member
        val secretKey1 = "<SECRET_KEY_1>"
        val secretKey2 = "<SECRET_KEY_2>"
        return CryptoUtil.encrypt(
            CryptoUtil.ENCRYPT.SHA256,
            "secret_key1=$secretKey1&secret_key2=$secretKey2&"
                    + StringFormatter.join("secret=$PARTNER_ID", member.account, member.accountToken)
        )
    }

    /**
     * Same input layout as partnerHash, but with its own key pair and the pet member's account and
     * token.
     */
    fun petPartnerHash(): String {
        val member = EtProvider.petMember.member
        val secretKey1 = "<PET_SECRET_KEY_1>"
        val secretKey2 = "<PET_SECRET_KEY_2>"
        return CryptoUtil.encrypt(
            CryptoUtil.ENCRYPT.SHA256,
            "secret_key1=$secretKey1&" + "secret_key2=$secretKey2&"
                    + StringFormatter.join("secret=$PARTNER_ID", member.account, member.accountToken)
        )
    }

    /**
     * Fills the nickname pattern string resource with userId.
     */
    fun defaultNickname(userId: String): String {
        return EtProvider.stringRes.toStringWithArgs(R.string.member_default_nickname_pattern, userId)
    }
}
