/*
 * Sets the Crashlytics user id to "etId-petId", with an empty part for a null id, or to an empty
 * string when both ids are null or empty.
 */
package net.lantetix.module.common.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object EtCrashlyticsUtils {

    fun setUserId(etMemberId: String?, petMemberId: String?) {
        val userId =
            if (!etMemberId.isNullOrEmpty() || !petMemberId.isNullOrEmpty()) {
                "${etMemberId ?: ""}-${petMemberId ?: ""}"
            } else ""
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
}
