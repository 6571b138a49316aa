package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.content.Context

/**
 * News related ad utility class.
 *
 */
object EtNewsAdUtils {

    /**
     * Both stay empty until set; canSendUserTag needs at least one to be non-blank.
     */
    var encryptDeviceId = ""

    var encryptAdId = ""

    /**
     * Checks if it is possible to add user tags to the ad request.
     * Can be true if device id is encrypted and/or if advertisement id is encrypted.
     *
     * @return `true` if it is possible to add user tags to the ad request.
     */
    fun canSendUserTag() = encryptDeviceId.isNotBlank() || encryptAdId.isNotBlank()

    /**
    * Set hashed advertisement id.
    * Advertisement id will not be encrypted if it is empty or if it consists of only '0' and '-'.
    *
    * @param advertisementId
    *        Advertisement id to be encrypted
    *
    */
    fun encryptAdvertisementId(advertisementId: String): String{
        // Ids made only of '0' and '-' are skipped, and the previous encryptAdId is kept.
        if (advertisementId.isNotEmpty() && !advertisementId.matches(Regex("[0-]*"))) {
            // Lowercased first so case variants hash alike; a null or blank hash clears the stored
            // value.
            encryptAdId = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5, advertisementId.lowercase())
                ?.takeIf { it.isNotBlank() } ?: ""
        }
        return encryptAdId
    }

    /**
     * Set hashed device id.
     */
    @SuppressLint("HardwareIds")
    fun encryptDeviceId(context: Context): String {
        // Always overwritten, even with an empty result, unlike the ad id.
        encryptDeviceId = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5, EtDeviceUtils.getIdentifier(context).lowercase())
            ?.takeIf { it.isNotBlank() } ?: ""
        return encryptDeviceId
    }
}
