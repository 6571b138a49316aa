/*
 * Records each non-fatal event as a handled exception in Firebase Crashlytics, with one function
 * per numbered event. Every public function builds a new Exception and hands it to
 * reportException. The Exception takes one of three forms: the caller's message as is, a fixed
 * message, or, for a Throwable, a string of the form "[ET] <class name>: <message>". Only log062
 * attaches the original throwable as the cause; elsewhere only its class name and message survive.
 * Functions marked @JvmStatic can be called from Java as EtNonFatalLog.logXxx(...); the others
 * need EtNonFatalLog.INSTANCE.
 */
package net.lantetix.module.utils.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * E.T. NonFatal 事件的紀錄。
 *
 * 每個 function 會代表一個 NonFatal 事件。
 */
object EtNonFatalLog {

    /**
     * This is the single path to Crashlytics for every event; the exception is recorded without
     * being thrown, so the caller carries on normally. The stack trace sent is the one captured
     * when the Exception was built inside the calling log function, so that function's name sits
     * at the top of it.
     */
    private fun reportException(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    // nf000

    @JvmStatic
    fun log000_ThisIsTestingLog(msg: String) {
        // Test event: passes msg through as the exception message, so the report shows exactly
        // what the caller wrote.
        reportException(Exception(msg))
    }

    // nf001

    @JvmStatic
    fun log001_GetCookieManagerInstance(e: Throwable) {
        // Flattens the throwable into text: an IllegalStateException with message "boom" is
        // reported as "[ET] java.lang.IllegalStateException: boom", and a null message prints as
        // "null". The original stack trace and cause chain are not carried over.
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    // nf003

    @JvmStatic
    fun log003_RxJavaPluginsErrorHandler(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    // nf005

    @JvmStatic
    fun log005_WebViewLoadFail(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    /**
     * Uses the same Throwable-to-text form as log001; the stack trace points at this function,
     * which tells event 006 apart from other events with the same exception type.
     */
    @JvmStatic
    fun log006_DmpNewsRecommendSupported(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    @JvmStatic
    fun log007_VideoNoPlayUrlForYoutube(msg: String) {
        // Events 007 to 013 differ only in the function name; each records msg unchanged, so the
        // caller must put any URL or id into msg itself.
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log008_VideoNoPlayUrlForFacebook(msg: String) {
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log009_VideoNoPlayUrlForLiveStream(msg: String) {
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log010_VideoNoPlayUrlForHinetCdn(msg: String) {
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log011_VideoNoPlayUrlForHinetLive(msg: String) {
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log012_VideoNoPlayUrlForHinetVod(msg: String) {
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log013_VideoNoPlayUrlForUnknown(msg: String) {
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log014_VideoNoUrlForYoutube(msg: String) {
        reportException(Exception(msg))
    }

    @JvmStatic
    fun log015_VideoNoUrlForUnknown(msg: String) {
        reportException(Exception(msg))
    }

    // nf026
    @JvmStatic
    fun log026_FinishUpdate(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    // nf027
    @JvmStatic
    fun log027_FCMServiceNotAvailable() {
        // Takes no arguments and always reports the fixed message "FCM service not available";
        // log023 and log039 send the same text, so only the calling function in the stack trace
        // separates these three events.
        reportException(Exception("FCM service not available"))
    }

    // nf028
    @JvmStatic
    fun log028_RemoveAllCookies(msg: String) {
        reportException(Exception(msg))
    }

    // nf031
    @JvmStatic
    fun log031_RetrofitCallRunEnqueue(msg: String) {
        reportException(Exception(msg))
    }

    // nf051
    @JvmStatic
    fun log051_IllegalNewsChannelTabId(msg: String) {
        reportException(Exception(msg))
    }

    // nf052
    @JvmStatic
    fun log052_DuplicateNewsChannelTabId(msg: String) {
        reportException(Exception(msg))
    }

    // nf053
    @JvmStatic
    fun log053_GetRegistrationId(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    // nf057
    @JvmStatic
    fun log057_EmptyNotificationMessage(msg: String) {
        reportException(Exception(msg))
    }

    // nf058
    @JvmStatic
    fun log058_NotificationError(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    // nf059
    @JvmStatic
    fun log059_GetMediaDocumentUri(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    // nf060
    @JvmStatic
    fun log060_GetDownloadDocumentUri(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    // nf061
    @JvmStatic
    fun log061_ConvertDrawableToBitmapError(msg: String) {
        reportException(Exception(msg))
    }

    // nf064
    @JvmStatic
    fun log064_GetRegistrationIdOnBlockingThread(msg: String) {
        reportException(Exception(msg))
    }

    // nf066
    @JvmStatic
    fun log066_ParseDeepLinkUriFailed(msg: String) {
        reportException(Exception(msg))
    }

    // nf077
    @JvmStatic
    fun log77_ImageHelperBitmapIsNull(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log020_MergeRewardedState(msg: String) {
        reportException(Exception(msg))
    }

    fun log021_GetNotificationChannel(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log022_OnNewIntentAfterActivityStarted(msg: String) {
        reportException(Exception(msg))
    }

    /**
     * Sends the same fixed message as log027 and log039; the text itself does not name this event.
     */
    fun log023_InitCMRegistrar() {
        reportException(Exception("FCM service not available"))
    }

    fun log032_HoroscopeChannelLoginFail(msg: String) {
        reportException(Exception(msg))
    }

    fun log034_SkipSameNotification(msg: String) {
        reportException(Exception(msg))
    }

    fun log035_SendNotificationFail(msg: String) {
        reportException(Exception(msg))
    }

    fun log036_UnknownNotificationType(msg: String) {
        reportException(Exception(msg))
    }

    fun log037_InvoiceCountError(msg: String) {
        reportException(Exception(msg))
    }

    fun log039_RefreshPushInfoFailed() {
        reportException(Exception("FCM service not available"))
    }

    fun log040_DatabaseExecuteSql(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log041_DatabaseUpdateBookmarkTableTimeUnit(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log042_DatabaseUpgradeBookmarkTable(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log043_PlayServicesNotAvailable(msg: String) {
        reportException(Exception(msg))
    }

    fun log044_WebViewClientSafeBrowsingHit(msg: String) {
        reportException(Exception(msg))
    }

    fun log045_WebViewClientReceivedError(msg: String) {
        reportException(Exception(msg))
    }

    fun log046_WebViewClientReceivedHttpError(msg: String) {
        reportException(Exception(msg))
    }

    fun log047_WebViewClientReceivedSslError(msg: String) {
        reportException(Exception(msg))
    }

    fun log048_CreateWebViewFailed(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log049_BindEmptyViewHolder(msg: String) {
        reportException(Exception(msg))
    }

    fun log050_IllegalContentType(msg: String) {
        reportException(Exception(msg))
    }

    fun log054_EmptyWebUrl(msg: String) {
        reportException(Exception(msg))
    }

    fun log055_ShowSchemeDoesNotImplement(msg: String) {
        reportException(Exception(msg))
    }

    /**
     * This is the only event that keeps the original throwable: it becomes the cause, so the
     * report carries its type and stack trace beneath the given message instead of the flattened
     * "[ET]" text.
     */
    fun log062_AppLaunchFailedCauseBySystem(message: String, cause: Throwable) {
        reportException(Exception(message, cause))
    }

    fun log063_GetRegistrationIdOnBlockingThread(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    /**
     * Shares the number 066 with log066_ParseDeepLinkUriFailed but takes a Throwable; the two are
     * separate functions and report different message forms.
     */
    fun log066_WebViewMemberTempCodeException(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log067_PetMergeRewardedState(msg: String) {
        reportException(Exception(msg))
    }

    fun log068_EmitResponseAfterCallCanceled(msg: String) {
        reportException(Exception(msg))
    }

    fun log069_CannotOpenEtMallUrl(msg: String) {
        reportException(Exception(msg))
    }

    fun log070_AppLaunchFailedCauseByNetwork(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log071_InvalidThirdPartyAdUrl(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log072_InvalidListAdUrl(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    /**
     * Like the other Throwable events, only the class and text reach the report, for example "[ET]
     * java.lang.IllegalArgumentException: pointerIndex out of range".
     */
    fun log073_ViewPagerMultiTouchPointerIdOutOfRange(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log078_InstallReferrerSecurityException(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log079_TaskRewardSuccess(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log080_TaskRewardFailed(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }

    fun log081_RecordMultipleInstanceToUpdateAppData(msg: String) {
        reportException(Exception(msg))
    }

    /**
     * Records msg unchanged, so any referrer URL the caller passes in becomes the exception
     * message sent to Crashlytics.
     */
    fun log082_RecordInstallReferrerUrl(msg: String) {
        reportException(Exception(msg))
    }

    fun log083_AppLaunchIntentReferrerUrl(msg: String) {
        reportException(Exception(msg))
    }

    fun log084_Ga4HelperArgsIsNull(msg: String) {
        reportException(Exception(msg))
    }

    fun log76_NewsWidgetRefresheInterval(e: Throwable) {
        reportException(Exception("[ET] ${e::class.java.name}: ${e.message}"))
    }
}
