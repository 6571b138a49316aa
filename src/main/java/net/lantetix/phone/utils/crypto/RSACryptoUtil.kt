/*
 * Turns Base64 text into RSA keys and runs RSA/ECB/PKCS1Padding encryption and decryption over
 * whole byte arrays. Key parsing gets raw bytes from DecodeUtil, then a KeyFactory builds a PKCS#8
 * private key or an X.509 public key; the cipher methods accept any Key. Each step logs its
 * exception and returns null instead of throwing, so callers must check every result. The
 * argument-less encrypt and decrypt parse an embedded public key on each call and pass it to the
 * keyed overloads.
 */
package net.lantetix.phone.utils.crypto

import java.security.Key
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.utils.decode.DecodeUtil

/**
 * 這個物件是用來實作 RSA 加解密演算法.
 *
 */
object RSACryptoUtil {


  /**
   * 將 Base64 字串轉成 [PrivateKey].
   */
  fun readPrivateKey(key: String): PrivateKey? {
    // If the Base64 text does not decode, the let block is skipped and the method returns null
    // without reaching the key factory.
    return DecodeUtil.decodeFromBase64String(key)?.let { keyBytes ->
      var privateKey: PrivateKey? = null
      try {
        val keyFactory = KeyFactory.getInstance("RSA")
        val privateKeySpec = PKCS8EncodedKeySpec(keyBytes)
        // Throws when the bytes are not a PKCS#8 RSA private key; the catch then leaves privateKey
        // null.
        privateKey = keyFactory.generatePrivate(privateKeySpec)
      } catch (e: Exception) {
        EtLog.e(logTag, "[readPrivateKey] $e")
      }
      privateKey
    }
  }

  /**
   * 將 Base64 字串轉成 [PublicKey].
   */
  fun readPublicKey(key: String): PublicKey? {
    return DecodeUtil.decodeFromBase64String(key)?.let { keyBytes ->
      var publicKey: PublicKey? = null
      try {
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKeySpec = X509EncodedKeySpec(keyBytes)
        // The bytes must form an X.509 SubjectPublicKeyInfo structure; any failure leaves
        // publicKey null.
        publicKey = keyFactory.generatePublic(publicKeySpec)
      } catch (e: Exception) {
        EtLog.e(logTag, "[readPublicKey] $e")
      }
      publicKey
    }
  }

  /**
   * Building the cipher is separate from doFinal, so a key the cipher rejects is logged and
   * returns null before any data is processed.
   */
  fun decrypt(cipherBytes: ByteArray, key: Key): ByteArray? {
    // [RSA/ECB/PKCS1Padding]: this is the mode and padding
    val cipher = try {
      Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }
    } catch (e: Exception) {
      EtLog.e(logTag, "[decrypt] $e")
      return null
    }
    return try {
      cipher.doFinal(cipherBytes)
    } catch (e: Exception) {
      EtLog.e(logTag, "[decrypt] $e")
      null
    }
  }

  /**
   * PKCS#1 v1.5 padding takes 11 bytes, so with a 2048-bit key doFinal accepts at most 256 - 11 =
   * 245 data bytes and this returns null for longer input.
   */
  fun encrypt(dataBytes: ByteArray, key: Key): ByteArray? {
    // [RSA/ECB/PKCS1Padding]: this is the mode and padding
    val cipher = try {
      Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
    } catch (e: Exception) {
      EtLog.e(logTag, "[encrypt] $e")
      return null
    }
    return try {
      cipher.doFinal(dataBytes)
    } catch (e: Exception) {
      EtLog.e(logTag, "[encrypt] $e")
      null
    }
  }

  fun decrypt(cipherBytes: ByteArray): ByteArray? {
    val key = readPublicKey(
      "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqVJ9aKlwjXKorb10alK1j+2RaqoZ12EdOwGN9H6dDlejEXO0xoYQPhryR9BnAmGCf0osRJSQq9mjRIi+b5rIn/YbTwNi7pCF9g/r9s6gZhkJZqyooqJqizgYN2oLBW3vSFp4iKZTziHMXoFD+RXAgcHkcpH4ooQozFU2n9xZS2X9iLuBWFNpOMkd3wvzGXUbJm1aqwXamOfYkva6cpbAXy67mToDjKgkHRuFCRkQbzBtqfKLrfOXUifA2KtXwgiQW31BK5pwmwnVpGOCdQCRwmWWnIcZURazHlH1ccpL8Q0Z24XJK8JcoNCs5l9TQBNVN22Lwh2JNkqSViSAhrNp3wIDAQAB"
    )
    // A key that fails to parse makes this return null without attempting decryption.
    return key?.let { decrypt(cipherBytes, it) }
  }

  fun encrypt(dataBytes: ByteArray): ByteArray? {
    val key = readPublicKey(
      "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqVJ9aKlwjXKorb10alK1j+2RaqoZ12EdOwGN9H6dDlejEXO0xoYQPhryR9BnAmGCf0osRJSQq9mjRIi+b5rIn/YbTwNi7pCF9g/r9s6gZhkJZqyooqJqizgYN2oLBW3vSFp4iKZTziHMXoFD+RXAgcHkcpH4ooQozFU2n9xZS2X9iLuBWFNpOMkd3wvzGXUbJm1aqwXamOfYkva6cpbAXy67mToDjKgkHRuFCRkQbzBtqfKLrfOXUifA2KtXwgiQW31BK5pwmwnVpGOCdQCRwmWWnIcZURazHlH1ccpL8Q0Z24XJK8JcoNCs5l9TQBNVN22Lwh2JNkqSViSAhrNp3wIDAQAB"
    )
    // The key is parsed again on every call; a parse failure yields null.
    return key?.let { encrypt(dataBytes, it) }
  }
  /**
   * The simple class name is the tag for every error log in this object.
   */
  private val logTag = javaClass.simpleName
}
