package net.lantetix.module.common.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object EtInitializeUtils {

    /** Turns on crash report collection for this run. */
    fun initCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }
}
