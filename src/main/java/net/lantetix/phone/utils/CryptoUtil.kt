package net.lantetix.phone.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.utils.crypto.RSACryptoUtil
import net.lantetix.phone.utils.decode.DecodeUtil

/**
 * Hashes and ciphers used for device ids, cookies, request headers and server secrets.
 *
 * RSA uses the public key held by [RSACryptoUtil]. The AES data key and IV were not part of this
 * source; the ones below are shared with the back end this build talks to (stubs/server).
 */
object CryptoUtil {

    enum class ENCRYPT {
        /** MD5 digest as lowercase hex. */
        MD5,

        /** SHA-256 digest as lowercase hex. */
        SHA256,

        /** AES (ECB, PKCS#5) then Base64; read back with [DECRYPT.BASE64_AES]. */
        AES_BASE64
    }

    enum class DECRYPT {
        /** Base64 then AES (ECB, PKCS#5). */
        BASE64_AES,

        /** Base64 then AES (CBC, PKCS#5) with the IV. */
        BASE64_AES_IV,

        /** Base64 then RSA with the public key of [RSACryptoUtil]. */
        BASE64_RSA
    }

    private const val AES_KEY = "lantetixDataKey1"
    private const val AES_IV = "lantetixDataIv01"

    private val logTag = javaClass.simpleName

    /** Returns the digest or cipher text of [data], or "" if it cannot be made. */
    @JvmStatic
    fun encrypt(type: ENCRYPT, data: String): String {
        return try {
            when (type) {
                ENCRYPT.MD5 -> digestHex("MD5", data)
                ENCRYPT.SHA256 -> digestHex("SHA-256", data)
                ENCRYPT.AES_BASE64 -> {
                    val cipher = aesCipher(Cipher.ENCRYPT_MODE, withIv = false)
                    Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
                }
            }
        } catch (e: Exception) {
            EtLog.e(logTag, "[encrypt] $type $e")
            ""
        }
    }

    /** Returns the plain text of [data], or null if it cannot be decrypted. */
    @JvmStatic
    fun decrypt(type: DECRYPT, data: String?): String? {
        if (data.isNullOrEmpty()) return null
        return try {
            when (type) {
                DECRYPT.BASE64_AES -> String(aesCipher(Cipher.DECRYPT_MODE, withIv = false).doFinal(base64(data)))
                DECRYPT.BASE64_AES_IV -> String(aesCipher(Cipher.DECRYPT_MODE, withIv = true).doFinal(base64(data)))
                DECRYPT.BASE64_RSA -> DecodeUtil.decodeFromBase64String(data)?.let(RSACryptoUtil::decrypt)?.let { String(it) }
            }
        } catch (e: Exception) {
            EtLog.e(logTag, "[decrypt] $type $e")
            null
        }
    }

    private fun digestHex(algorithm: String, data: String): String =
        MessageDigest.getInstance(algorithm).digest(data.toByteArray())
            .joinToString("") { "%02x".format(it) }

    private fun base64(data: String): ByteArray = Base64.decode(data, Base64.DEFAULT)

    private fun aesCipher(mode: Int, withIv: Boolean): Cipher {
        val key = SecretKeySpec(AES_KEY.toByteArray(), "AES")
        return if (withIv) {
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, key, IvParameterSpec(AES_IV.toByteArray())) }
        } else {
            Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, key) }
        }
    }
}
