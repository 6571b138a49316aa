/*
 * Static facade for logging: each static method except newInstance forwards to one shared
 * EtLogDelegate.ICustomTagLog that takes its tag on every call. getLogger builds that shared
 * logger on first use and turns API detail dumping on; dumpApiDetail can change the setting later.
 * newInstance instead returns a new fixed-tag logger that the facade does not keep.
 */
package net.lantetix.module.utils.utils;

import androidx.annotation.NonNull;

import net.lantetix.module.utils.delegates.EtLogDelegate;

public class EtLog {

    /**
     * Public, so any code can swap the shared logger; a logger assigned before first use is
     * returned as is, and setting it back to null makes the next call create a fresh one with
     * detail dumping on again.
     */
    public static EtLogDelegate.ICustomTagLog logger;

    public static EtLogDelegate.ICustomTagLog getLogger() {
        if (logger == null) {
            logger = EtLogDelegate.INSTANCE.create();
            // Detail dumping defaults to on for the shared logger; dumpApiDetail(false) is the way
            // to turn it off.
            logger.setDumpApiDetail(true);
        }
        return logger;
    }

    public static void cd(String tag, Object... args) {
        getLogger().cd(tag, args);
    }

    public static void ce(String tag, Object... args) {
        getLogger().ce(tag, args);
    }

    public static void ci(String tag, Object... args) {
        getLogger().ci(tag, args);
    }

    public static void cv(String tag, Object... args) {
        getLogger().cv(tag, args);
    }

    public static void cw(String tag, Object... args) {
        getLogger().cw(tag, args);
    }

    public static void d(String tag, Object... args) {
        getLogger().d(tag, args);
    }

    /**
     * Affects only the shared logger; loggers from newInstance keep their own setting.
     */
    public static void dumpApiDetail(boolean dump) {
        getLogger().setDumpApiDetail(dump);
    }

    public static void e(String tag, Object... args) {
        getLogger().e(tag, args);
    }

    public static void i(String tag, Object... args) {
        getLogger().i(tag, args);
    }

    public static void logApiFailure(String tag, String method, long duration, Throwable error) {
        getLogger().logApiFailure(tag, method, duration, error);
    }

    public static void logApiRequest(String tag, String method, String base, String path, String query, String paramMap) {
        getLogger().logApiRequest(tag, method, base, path, query, paramMap);
    }

    public static void logApiResponse(String tag, String url, String code) {
        getLogger().logApiResponse(tag, url, code);
    }

    public static void logApiSuccess(String tag, String method, long duration, String result) {
        getLogger().logApiSuccess(tag, method, duration, result);
    }

    @NonNull
    public static EtLogDelegate.IFixedTagLog newInstance(@NonNull String fixedTag) {
        // A new logger on every call, with dumping switched on here, independent of the shared
        // logger and of dumpApiDetail.
        EtLogDelegate.IFixedTagLog fixedTagLog = EtLogDelegate.INSTANCE.create(fixedTag);
        fixedTagLog.setDumpApiDetail(true);
        return fixedTagLog;
    }

    public static void s(String tag, Object... args) {
        getLogger().s(tag, args);
    }

    public static void stackTrace(String tag) {
        getLogger().stackTrace(tag);
    }

    public static void v(String tag, Object... args) {
        getLogger().v(tag, args);
    }

    public static void w(String tag, Object... args) {
        getLogger().w(tag, args);
    }

    /**
     * A call whose second argument is a Throwable binds to this overload rather than d(String,
     * Object...), because Java picks the more specific varargs method, so the throwable reaches
     * the delegate as its own parameter.
     */
    public static void d(String tag, Throwable throwable, Object... args) {
        getLogger().d(tag, throwable, args);
    }

    public static void e(String tag, Throwable throwable, Object... args) {
        getLogger().e(tag, throwable, args);
    }

    public static void i(String tag, Throwable throwable, Object... args) {
        getLogger().i(tag, throwable, args);
    }

    /**
     * Shorter form that takes a prebuilt URL instead of base, path, query and parameter parts.
     */
    public static void logApiRequest(String tag, String method, String url) {
        getLogger().logApiRequest(tag, method, url);
    }

    /**
     * Fuller response form carrying status message, headers and body, beside the three-argument
     * overload above.
     */
    public static void logApiResponse(String tag, String method, String code, String message, String url, String headers, String result) {
        getLogger().logApiResponse(tag, method, code, message, url, headers, result);
    }

    public static void v(String tag, Throwable throwable, Object... args) {
        getLogger().v(tag, throwable, args);
    }

    public static void w(String tag, Throwable throwable, Object... args) {
        getLogger().w(tag, throwable, args);
    }
}
