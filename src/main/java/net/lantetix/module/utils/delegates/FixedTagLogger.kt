/*
 * Implements both the fixed-tag and the custom-tag logging interfaces on top of android.util.Log
 * and Firebase Crashlytics. Each public log call goes to the companion's printLog, which joins the
 * message arguments and hands ERROR messages to Log.e. Verbose, debug, info and warn calls return
 * early unless EtEnvironment.forceShowLog was true when this instance was built. The c-prefixed
 * variants also pass a priority-prefixed line to Crashlytics through recordLog, whatever that flag
 * says. The API hooks log failures and requests that took at least 1000 ms.
 */
package net.lantetix.module.utils.delegates

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.lantetix.module.utils.EtEnvironment

class FixedTagLogger(fixedTag: String) : EtLogDelegate.IFixedTagLog, EtLogDelegate.ICustomTagLog {
    override val tag: String = fixedTag

    override var dumpApiDetail: Boolean = false

    /**
     * Captured once here, so flipping EtEnvironment.forceShowLog later does not affect existing
     * instances; the error methods skip this check entirely.
     */
    private val logEnabled: Boolean = EtEnvironment.forceShowLog

    /* fixed tag interface */

    override fun v(vararg args: Any) {
        if (!logEnabled) return

        // printLog's vararg comes after the defaulted throwable parameter, so the arguments are
        // spread with * and passed by the name msg.
        printLog(Log.VERBOSE, tag, throwable = null, msg = *args)
    }

    override fun d(vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.DEBUG, tag, throwable = null, msg = *args)
    }

    override fun i(vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.INFO, tag, throwable = null, msg = *args)
    }

    override fun w(vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.WARN, tag, throwable = null, msg = *args)
    }

    /**
     * There is no logEnabled check here, so error output is written even when logging is disabled.
     */
    override fun e(vararg args: Any) {
        printLog(Log.ERROR, tag, throwable = null, msg = *args)
    }

    override fun cv(vararg args: Any) {
        // v may return early when logging is off, but the Crashlytics record below still runs, so
        // the crash log gets the line regardless of logEnabled.
        v(*args)
        recordLog(Log.VERBOSE, tag, msg = *args)
    }

    override fun cd(vararg args: Any) {
        d(*args)
        recordLog(Log.DEBUG, tag, msg = *args)
    }

    override fun ci(vararg args: Any) {
        i(*args)
        recordLog(Log.INFO, tag, msg = *args)
    }

    override fun cw(vararg args: Any) {
        w(*args)
        recordLog(Log.WARN, tag, msg = *args)
    }

    override fun ce(vararg args: Any) {
        e(*args)
        recordLog(Log.ERROR, tag, msg = *args)
    }

    override fun stackTrace(tag: String) {
        val e = Exception()
        for (eStr in e.stackTrace) {
            eStr.toString()
        }
    }

    override fun v(e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.VERBOSE, tag, e, msg = *args)
    }

    override fun d(e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.DEBUG, tag, e, msg = *args)
    }

    override fun i(e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.INFO, tag, e, msg = *args)
    }

    override fun w(e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.WARN, tag, e, msg = *args)
    }

    override fun e(e: Throwable, vararg args: Any) {
        printLog(Log.ERROR, tag, e, msg = *args)
    }

    /* custom tag interface */

    override fun v(tag: String?, vararg args: Any) {
        if (!logEnabled) return

        // A null tag falls back to "EtLog" inside printLog.
        printLog(Log.VERBOSE, tag, throwable = null, msg = *args)
    }

    override fun d(tag: String?, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.DEBUG, tag, throwable = null, msg = *args)
    }

    override fun i(tag: String?, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.INFO, tag, throwable = null, msg = *args)
    }

    override fun w(tag: String?, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.WARN, tag, throwable = null, msg = *args)
    }

    override fun e(tag: String?, vararg args: Any) {
        printLog(Log.ERROR, tag, throwable = null, msg = *args)
    }

    override fun s(tag: String?, vararg args: Any) {
        // Logs at DEBUG priority under the given tag, with the same gating as d.
        if (!logEnabled) return

        printLog(Log.DEBUG, tag, throwable = null, msg = *args)
    }

    override fun cv(tag: String?, vararg args: Any) {
        v(tag, *args)
        // Here a null tag is interpolated as the text null, giving for example "V/null: hello",
        // unlike printLog's EtLog fallback.
        recordLog(Log.VERBOSE, tag, msg = *args)
    }

    override fun cd(tag: String?, vararg args: Any) {
        d(tag, *args)
        recordLog(Log.DEBUG, tag, msg = *args)
    }

    override fun ci(tag: String?, vararg args: Any) {
        i(tag, *args)
        recordLog(Log.INFO, tag, msg = *args)
    }

    override fun cw(tag: String?, vararg args: Any) {
        w(tag, *args)
        recordLog(Log.WARN, tag, msg = *args)
    }

    override fun ce(tag: String?, vararg args: Any) {
        e(tag, *args)
        recordLog(Log.ERROR, tag, msg = *args)
    }

    override fun v(tag: String?, e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.VERBOSE, tag, e, msg = *args)
    }

    override fun d(tag: String?, e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.DEBUG, tag, e, msg = *args)
    }

    override fun i(tag: String?, e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.INFO, tag, e, msg = *args)
    }

    override fun w(tag: String?, e: Throwable, vararg args: Any) {
        if (!logEnabled) return

        printLog(Log.WARN, tag, e, msg = *args)
    }

    override fun e(tag: String?, e: Throwable, vararg args: Any) {
        printLog(Log.ERROR, tag, e, msg = *args)
    }

    /* common interface */

    override fun logApiRequest(logTag: String?, reqTag: String, url: String) {
    }

    override fun logApiRequest(logTag: String?, reqTag: String, url: String, method: String, header: String, body: String) {
        if (!logEnabled || !dumpApiDetail) return

        // request details are not written to the log
        header.isBlank()
    }

    /**
     * Successful responses are reported only when they were slow, and the response body is never
     * logged.
     */
    override fun logApiSuccess(logTag: String?, reqTag: String, durationMills: Long, responseBody: String) {
        if (!logEnabled) return
        logSlowRequest(durationMills, logTag, reqTag, "[onSuccess]")
    }

    override fun logApiFailure(logTag: String?, reqTag: String, durationMills: Long, throwable: Throwable) {
        if (!logEnabled) return

        // Calls Log.e directly, bypassing printLog, so the EtLog fallback does not apply to a null
        // logTag.
        Log.e(logTag, "$reqTag, [onFailure] cost: $durationMills, ${throwable.message}")
        // A failure that took 1500 ms therefore produces two error lines: the one above and the
        // req_cost line.
        logSlowRequest(durationMills, logTag, reqTag, "[onFailure]")
    }

    override fun logApiResponse(logTag: String?, reqTag: String, responseBody: String) {

    }

    override fun logApiResponse(
        logTag: String?,
        reqTag: String,
        method: String,
        requestHeader: String,
        requestBody: String,
        responseHeader: String,
        responseBody: String
    ) {
    }

    companion object {
        /**
         * The threshold is inclusive: 999 ms returns silently, while 1000 ms logs "<requestTag>,
         * [onFailure] req_cost: 1000".
         */
        private fun logSlowRequest(durationMills: Long, logTag: String?, requestTag: String, prefix: String) {
            val reqTh = 1000
            if (durationMills < reqTh) return
            Log.e(logTag, "$requestTag, $prefix req_cost: $durationMills")
        }

        /**
         * One argument uses its toString, several are concatenated with no separator (("id=", 5)
         * gives "id=5"), and none yields null so that callers skip output.
         */
        private fun joinArgs(vararg msg: Any): String? {
            return when {
                msg.size == 1 -> msg[0].toString()
                msg.size > 1 -> StringBuilder().run {
                    for (m in msg) append(m)
                    toString()
                }
                else -> null
            }
        }

        private fun printLog(priority: Int, tag: String?, throwable: Throwable? = null, vararg msg: Any) {
            val realTag = tag ?: "EtLog"
            // A call with no message arguments returns here without logging, even at ERROR.
            val m = joinArgs(*msg) ?: return

            when (priority) {
                Log.VERBOSE -> {
                }
                Log.DEBUG -> {
                }
                Log.INFO -> {
                }
                Log.WARN -> {
                }
                Log.ERROR -> when {
                    throwable == null -> Log.e(realTag, m)
                    else -> Log.e(realTag, m, throwable)
                }
            }

        }

        private fun recordLog(priority: Int, tag: String?, vararg msg: Any) {
            // Empty argument lists are dropped before they reach Crashlytics.
            val m = joinArgs(*msg) ?: return
            // The prefix follows Logcat's priority/tag layout, so WARN with tag Net and message
            // timeout gives "W/Net: timeout"; an unknown priority sends the bare message.
            val str = when (priority) {
                Log.VERBOSE -> "$VERBOSE$tag: $m"
                Log.DEBUG -> "$DEBUG$tag: $m"
                Log.INFO -> "$INFO$tag: $m"
                Log.WARN -> "$WARN$tag: $m"
                Log.ERROR -> "$ERROR$tag: $m"
                Log.ASSERT -> "$ASSERT$tag: $m"
                else -> m
            }
            // Crashlytics keeps these lines as custom log entries attached to later crash or
            // non-fatal reports.
            FirebaseCrashlytics.getInstance().log(str)
        }

        /**
         * Single-letter prefixes matching Logcat's priority letters; only recordLog uses them.
         */
        private const val VERBOSE = "V/"
        private const val DEBUG = "D/"
        private const val INFO = "I/"
        private const val WARN = "W/"
        private const val ERROR = "E/"
        private const val ASSERT = "A/"
    }
}
