/*
 * Builds cache directory paths under the app's cache root, such as <cache>/LanteTix/ad, and
 * creates them on demand. getCacheDirPath supplies the root without a trailing slash. The ad,
 * video and launch getters each append one of the "/LanteTix/..." constants and pass the result
 * through createDir, which returns null when the directory cannot be made. getPlayerCacheDirPath
 * picks a path from a CACHE_* mode and creates nothing.
 */
package net.lantetix.phone.helper;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;

import net.lantetix.module.utils.utils.EtLog;
import text.TextJoiner;
import text.StringFormatter;

/**
 * 快取相關的 Helper
 */

public class EtCacheHelper {
    public static final String TAG = "EtCacheHelper";

    /**
     * Modes read by getPlayerCacheDirPath; any value other than these two falls back to the plain
     * cache root.
     */
    public static final int CACHE_NONE = 0;
    public static final int CACHE_NEVENT = 1;

    /**
     * Each path is relative and starts with "/", e.g. "/LanteTix/ad". It is appended directly to
     * the cache root, which getCacheDirPath returns without a trailing slash.
     */
    public static final String adDirPath = new EtFileDir("ad").path();
    public static final String videoDirPath = new EtFileDir("video").path();
    public static final String launchDirPath = new EtFileDir("launch").path();
    public static final String neventDirPath = new EtFileDir("nevent").path();

    /**
     * 播放器快取的大小上限 (100 MB)
     */
    public static final int ET_PLAYER_MAX_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Holds a single "/LanteTix/<name>" path; the static *DirPath constants above are built from
     * it.
     */
    public static class EtFileDir {
        public final String dirPath;

        public EtFileDir(String etPath) {
            // For "ad" this gives "/LanteTix/ad".
            dirPath = StringFormatter.concat("/LanteTix/", etPath);
        }

        public String path() {
            return dirPath;
        }
    }

    /**
     * Returns the given path when the directory already exists or was just made. Returns null when
     * mkdirs fails, which also happens when a plain file already sits at that path. A
     * SecurityException is logged and the original path is still returned.
     */
    public static String createDir(String dirPath) {
        File file = new File(dirPath);
        try {
            if (!file.exists() || !file.isDirectory()) {
                if (file.mkdirs()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[createDir] create: ").append(file.getAbsolutePath());
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[createDir] create fail: ").append(file.getAbsolutePath());
                    dirPath = null;
                }
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("[createDir] dir exists: ").append(file.getAbsolutePath());
            }
        } catch (SecurityException e) {
            EtLog.e(TAG, "[createDir] ", e);
        }
        return dirPath;
    }

    @WorkerThread
    @Nullable
    public static String getCacheDirPath(Context context) {
        // getCacheDir may give null; the result is then null, and callers here must handle that.
        File cacheDir = context.getCacheDir();
        String cacheDirPath = (cacheDir != null) ? cacheDir.getAbsolutePath() : null;
        // Strips one trailing '/' so that appended "/LanteTix/..." segments do not produce "//".
        // For example, ".../cache/" becomes ".../cache".
        if (cacheDirPath != null && cacheDirPath.endsWith(String.valueOf('/'))) {
            cacheDirPath = cacheDirPath.substring(0, cacheDirPath.length() - 1);
        }

        return cacheDirPath;
    }

    @WorkerThread
    @Nullable
    public static File getEtCacheDir(Context context) {
        // Only wraps the path in a File; the directory is not created on disk.
        String cacheDirPath = getEtCacheDirPath(context);

        return (cacheDirPath != null) ? new File(cacheDirPath) : null;
    }

    @WorkerThread
    @Nullable
    public static String getEtCacheDirPath(Context context) {
        String cacheDirPath = getCacheDirPath(context);

        // No cache directory, so no LanteTix subpath either.
        if (cacheDirPath == null) {
            return null;
        }

        // Appends the bare "/LanteTix" segment, where the typed getters append a
        // "/LanteTix/<name>" constant.
        cacheDirPath = TextJoiner.join(cacheDirPath, "/LanteTix");
        return cacheDirPath;
    }

    /**
     * CACHE_NONE gives null, CACHE_NEVENT gives root + "/LanteTix/nevent", and any other mode gives
     * the cache root itself. Unlike the getters below, this one does not create the directory.
     */
    public static String getPlayerCacheDirPath(Context context, int cacheMode) {
        String cacheDirPath = null;
        if (cacheMode == EtCacheHelper.CACHE_NONE) {
            cacheDirPath = null;
        } else if (cacheMode == EtCacheHelper.CACHE_NEVENT) {
            String cacheRootDir = getCacheDirPath(context);
            cacheDirPath = StringFormatter.newBuilder(cacheRootDir)
                    .append(neventDirPath)
                    .toString();
        } else {
            cacheDirPath = getCacheDirPath(context);
        }
        return cacheDirPath;
    }

    @WorkerThread
    public static String getEtAdCacheDirPath(Context context) {
        String cacheRootDir = getCacheDirPath(context);
        String cacheDirPath = null;
        // With no cache root, null comes back without touching the disk; otherwise createDir can
        // still turn the result into null.
        if (cacheRootDir != null) {
            cacheDirPath = StringFormatter.newBuilder(cacheRootDir)
                    .append(adDirPath)
                    .toString();
            // Reassigning here makes a failed mkdirs reach the caller as null instead of a path
            // that does not exist.
            cacheDirPath = createDir(cacheDirPath);
        }

        return cacheDirPath;
    }

    @WorkerThread
    public static String getEtVideoCacheDirPath(Context context) {
        // Same build-and-create steps as getEtAdCacheDirPath, giving root + "/LanteTix/video" or
        // null.
        String cacheRootDir = getCacheDirPath(context);
        String cacheDirPath = null;
        if (cacheRootDir != null) {
            cacheDirPath = StringFormatter.newBuilder(cacheRootDir)
                    .append(videoDirPath)
                    .toString();
            cacheDirPath = createDir(cacheDirPath);
        }

        return cacheDirPath;
    }

    @WorkerThread
    public static String getLaunchScreenCacheDirPath(Context context) {
        // Same build-and-create steps as getEtAdCacheDirPath, giving root + "/LanteTix/launch" or
        // null.
        String cacheRootDir = getCacheDirPath(context);
        String cacheDirPath = null;

        if (cacheRootDir != null) {
            cacheDirPath = StringFormatter.newBuilder(cacheRootDir)
                    .append(launchDirPath)
                    .toString();
            cacheDirPath = createDir(cacheDirPath);
        }

        return cacheDirPath;
    }

}
