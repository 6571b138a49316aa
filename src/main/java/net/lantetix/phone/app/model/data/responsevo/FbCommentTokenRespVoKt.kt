/*
 * Decrypts a non-blank secret with CryptoUtil's BASE64_AES_IV mode, while a blank secret yields an
 * empty string.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.utils.CryptoUtil

val FbCommentTokenRespVo.decryptToken: String
    get() = secret!!
        .takeIf { it.isNotBlank() }
        ?.let { CryptoUtil.decrypt(CryptoUtil.DECRYPT.BASE64_AES_IV, secret) }
        ?: ""
