/*
 * Turns an encrypted permission string into a VoucherBean in three steps: it base64-RSA-decrypts
 * the string into JSON, parses that JSON to VoucherRespVo, and converts the result.
 * decryptPermission lets decryption and parse failures propagate. safeDecryptPermission returns
 * null for blank input, and returns null and logs for any Exception.
 */
package net.lantetix.phone.utils

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.VoucherBean
import net.lantetix.phone.app.model.data.responsevo.VoucherRespVo
import net.lantetix.phone.app.model.data.responsevo.toVoucher

object PremiumUtil {
    private val logTag = javaClass.simpleName

    fun decryptPermission(encryptedPermission: String): VoucherBean {
        val jsonStr = CryptoUtil.decrypt(CryptoUtil.DECRYPT.BASE64_RSA, encryptedPermission)
        val vResp = EtGsonUtils.fromJsonWithException<VoucherRespVo>(jsonStr, VoucherRespVo::class.java)
        return vResp.toVoucher()
    }

    fun safeDecryptPermission(encryptedPermission: String): VoucherBean? {
        // Blank input is rejected before any decryption is tried.
        return if (encryptedPermission.isBlank()) {
            null
        } else try {
            decryptPermission(encryptedPermission)
        } catch (e: Exception) {
            EtLog.e(logTag, "[safeDecryptPermission] $e")
            null
        }
    }
}
