package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.utils.CryptoUtil

/**
 * A blank secret returns an empty string without decrypting.
 */
fun FbCommentTokenRespVo.getDecryptToken(): String {
    return secret!!
        .takeIf { it.isNotBlank() }
        ?.let { CryptoUtil.decrypt(CryptoUtil.DECRYPT.BASE64_AES_IV, secret) }
        ?: ""
}
