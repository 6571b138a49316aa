/*
 * Supplies device details: a display name built from the build properties, and a stable identifier
 * that is cached in preferences only in encrypted form.
 */
package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

import net.lantetix.phone.common.etprovider.IEtPreference

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object EtDeviceUtils : KoinComponent {

    /**
     * Avoids repeating the maker: manufacturer "Acme" with model "Acme X1" gives "Acme X1", and
     * with model "X1" it also gives "Acme X1". The prefix check is case-sensitive.
     */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            return when {
                model != null && model.startsWith(manufacturer) -> model
                else -> "$manufacturer $model"
            }
        }


    @SuppressLint("HardwareIds")
    fun getIdentifier(context: Context): String {
        val pref = get<IEtPreference>().app()
        val encryptCookieIdentifier = pref.encryptCookieIdentifier
        var identifier: String? = null
        if (encryptCookieIdentifier.isNotBlank()) {
            identifier = CryptoUtil.decrypt(CryptoUtil.DECRYPT.BASE64_AES, encryptCookieIdentifier)
            // A stored value that no longer decrypts is removed, so the ANDROID_ID fallback below
            // can replace it.
            if (identifier == null) {
                pref.editor.remove("en_cookie_identifier")
            }
        }

        if (identifier == null) {
            identifier = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (!identifier.isNullOrBlank()) {
                // The raw id is returned, only its encrypted form is stored
                pref.encryptCookieIdentifier = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.AES_BASE64, identifier) ?: ""
            }
        }
        // Empty when neither the cache nor ANDROID_ID yields a value.
        return identifier ?: ""
    }
}
