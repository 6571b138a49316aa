package net.lantetix.module.utils.delegates

/**
 * Creates the loggers behind EtLog. Both kinds are [FixedTagLogger]s; logging is on only when
 * EtEnvironment.forceShowLog is set before creation.
 */
object EtLogDelegate {

    /** A logger whose calls each name their own tag (EtLog's shared logger). */
    @JvmStatic
    fun create(): ICustomTagLog = FixedTagLogger(DEFAULT_TAG)

    /** A logger that writes every line under [fixedTag]. */
    @JvmStatic
    fun create(fixedTag: String): IFixedTagLog = FixedTagLogger(fixedTag)

    private const val DEFAULT_TAG = "EtLog"

    /** Members common to both kinds of logger: API traffic logging. */
    interface ILog {
        /** Whether request details are dumped along with the API log lines. */
        var dumpApiDetail: Boolean

        fun stackTrace(tag: String)

        fun logApiRequest(logTag: String?, reqTag: String, url: String)

        fun logApiRequest(logTag: String?, reqTag: String, url: String, method: String, header: String, body: String)

        fun logApiSuccess(logTag: String?, reqTag: String, durationMills: Long, responseBody: String)

        fun logApiFailure(logTag: String?, reqTag: String, durationMills: Long, throwable: Throwable)

        fun logApiResponse(logTag: String?, reqTag: String, responseBody: String)

        fun logApiResponse(
            logTag: String?,
            reqTag: String,
            method: String,
            requestHeader: String,
            requestBody: String,
            responseHeader: String,
            responseBody: String
        )
    }

    /** Logs under the tag given at creation. The c* variants also record to the crash log. */
    interface IFixedTagLog : ILog {
        val tag: String

        fun v(vararg args: Any)
        fun d(vararg args: Any)
        fun i(vararg args: Any)
        fun w(vararg args: Any)
        fun e(vararg args: Any)

        fun cv(vararg args: Any)
        fun cd(vararg args: Any)
        fun ci(vararg args: Any)
        fun cw(vararg args: Any)
        fun ce(vararg args: Any)

        fun v(e: Throwable, vararg args: Any)
        fun d(e: Throwable, vararg args: Any)
        fun i(e: Throwable, vararg args: Any)
        fun w(e: Throwable, vararg args: Any)
        fun e(e: Throwable, vararg args: Any)
    }

    /** Logs under the tag passed with each call. The c* variants also record to the crash log. */
    interface ICustomTagLog : ILog {
        fun v(tag: String?, vararg args: Any)
        fun d(tag: String?, vararg args: Any)
        fun i(tag: String?, vararg args: Any)
        fun w(tag: String?, vararg args: Any)
        fun e(tag: String?, vararg args: Any)
        fun s(tag: String?, vararg args: Any)

        fun cv(tag: String?, vararg args: Any)
        fun cd(tag: String?, vararg args: Any)
        fun ci(tag: String?, vararg args: Any)
        fun cw(tag: String?, vararg args: Any)
        fun ce(tag: String?, vararg args: Any)

        fun v(tag: String?, e: Throwable, vararg args: Any)
        fun d(tag: String?, e: Throwable, vararg args: Any)
        fun i(tag: String?, e: Throwable, vararg args: Any)
        fun w(tag: String?, e: Throwable, vararg args: Any)
        fun e(tag: String?, e: Throwable, vararg args: Any)
    }
}
