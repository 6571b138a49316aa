/*
 * Keeps one in-memory text log of network requests and responses, which grows until clear() is
 * called. Both add methods build the same prefix: a client letter from launchType, the access
 * version, EtRetrofitApi's connection count string, a formatted timestamp and the API tag. A
 * request entry then adds "_R>>" and the URL. A response entry adds S or F, "<<", the URL and a
 * "dump" line. Requestor fixes launchType and accessVersion so callers pass only tag, URL and
 * outcome, and dumpLog returns everything gathered so far.
 */
package net.lantetix.phone.module

import net.lantetix.phone.module.retrofit.EtRetrofitApi

object ApiLogger {

    /**
     * StringBuffer synchronizes each call, and every entry goes in with a single append, so
     * entries from different threads never split into each other.
     */
    private val logBuffer = StringBuffer()

    /**
     * Created on the first logged entry, not when the object loads.
     */
    private val timeManager by lazy {
        DateTimeManager(DateTimeManager.DATE_TIME_TEMPLATE_10)
    }

    fun dumpLog(): String = logBuffer.toString()

    fun clear() {
        logBuffer.setLength(0)
    }

    fun addRequestLog(launchType: Int, accessVersion: Int, apiTag: String, url: String) {
        val mTime = timeManager.parseTimeFormat(DateTimeManager.getCurrentTimeInMillis())
        val mTimes = EtRetrofitApi.getConnectionCountString()
        // Only 3 and 1 have their own letters; 0, 2 or any other value falls to "L".
        val mClientType = when (launchType) {
            3 -> "D"
            1 -> "P"
            else -> "L"
        }
        // For launchType 1, version 2 and tag "news" this gives
        // "P_2_<count>_<time>_news_R>>url[EOL]".
        val logString = buildString {
            append(mClientType)
            append("_")
            append(accessVersion)
            append("_")
            append(mTimes)
            append("_")
            append(mTime)
            append("_")
            append(apiTag)
            append("_R>>")
            append(url)
            append("[EOL]")
        }
        logBuffer.append(logString)
    }

    fun addResponseLog(launchType: Int, accessVersion: Int, apiTag: String, url: String, isSuccess: Boolean, extraInformation: String) {
        val mSuccess = if (isSuccess) "S" else "F"
        val mTime = timeManager.parseTimeFormat(DateTimeManager.getCurrentTimeInMillis())
        val mTimes = EtRetrofitApi.getConnectionCountString()
        val mClientType = when (launchType) {
            3 -> "D"
            1 -> "P"
            else -> "L"
        }
        // A failed response yields two entries, for example
        // "L_1_<count>_<time>_tag_F<<url[EOL]dump <error text>[EOL]".
        val logString = buildString {
            append(mClientType)
            append("_")
            append(accessVersion)
            append("_")
            append(mTimes)
            append("_")
            append(mTime)
            append("_")
            append(apiTag)
            append("_")
            append(mSuccess)
            append("<<")
            append(url)
            append("[EOL]")
            append("dump ")
            append(extraInformation)
            append("[EOL]")
        }
        logBuffer.append(logString)
    }

    class Requestor(
        private val launchType: Int,
        private val accessVersion: Int
    ) {
        fun request(apiTag: String, url: String) {
            addRequestLog(launchType, accessVersion, apiTag, url)
        }

        fun responseSuccess(apiTag: String, url: String, extraInformation: String) {
            addResponseLog(launchType, accessVersion, apiTag, url, true, extraInformation)
        }

        /**
         * Logs the throwable's toString(), its class name plus message, as the dump text.
         */
        fun responseFail(apiTag: String, url: String, throwable: Throwable) {
            addResponseLog(launchType, accessVersion, apiTag, url, false, throwable.toString())
        }
    }
}
