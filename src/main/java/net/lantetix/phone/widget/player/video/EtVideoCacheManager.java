/*
 * Keeps downloaded video bytes as files in a cache folder and records in a preference store when
 * each file was last saved or found. A key derived from the URL's hash code, optionally mixed with
 * a seed, names both the file and its preference entry, so a write and a later lookup must use the
 * same URL and seed. A lookup succeeds only when the entry exists and the file is still on disk;
 * it then refreshes the time, while a missing file drops the entry. Writes go to a temp file in
 * the same folder and are then renamed into place. The constructor chooses between ad storage and
 * regular video storage.
 */
package net.lantetix.phone.widget.player.video;

import text.StringFormatter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.lantetix.module.common.interfaces.IEtBasePreference;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.helper.EtCacheHelper;
import net.lantetix.phone.module.DateTimeManager;

import org.koin.java.KoinJavaComponent;

public class EtVideoCacheManager {

    /**
     * Prefix of every preference key built by getPreferKey.
     */
    public static final String PREFIX_ET_VIDEO_URL_HASH = "et_video_url_hash";
    public static final long VIDEO_CACHE_EXPIRE_TIME = 12 * 60 * 60 * 1000;//十二小時，單位為 millisecond

    public static final int DEFAULT_VIDEO = 0;
    public static final int AD_VIDEO = 1;

    /**
     * Set once by the constructor; if the helper gives null, every lookup and write returns null.
     */
    public String cacheDir = null;
    public final IEtBasePreference.IEditor editor;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CACHE_VIDEO_TYPE {
    }

    public EtVideoCacheManager(Context context, @CACHE_VIDEO_TYPE int type) {
        IEtPreference preference = (IEtPreference) KoinJavaComponent.get(IEtPreference.class);
        // Only AD_VIDEO selects the ad store and folder; any other type value falls back to the
        // regular video ones.
        if (type == AD_VIDEO) {
            editor = preference.videoAd().getEditor();
            cacheDir = EtCacheHelper.getEtAdCacheDirPath(context);
        } else {
            editor = preference.video().getEditor();
            cacheDir = EtCacheHelper.getEtVideoCacheDirPath(context);
        }
    }

    /**
     * A manager of the normal (not ad) video cache, as the launcher's expired-cache sweep uses it.
     */
    public static EtVideoCacheManager getInstance(Context context) {
        return new EtVideoCacheManager(context, DEFAULT_VIDEO);
    }

    /** The preference editor that holds each cached file's save time. */
    public IEtBasePreference.IEditor getPrefEditor(Context context) {
        return editor;
    }

    /** The folder the cached videos are written to. */
    public String getCacheDir(Context context) {
        return cacheDir;
    }

    @WorkerThread
    public String fetchAvailableCachePath(String originUrl) {
        // The uuid is the URL's hashCode as text, which may be negative; writeCache(String,
        // byte[]) derives the same one, so these two calls pair up.
        return findAvailableCachePath(originUrl, String.valueOf(originUrl.hashCode()));
    }

    @WorkerThread
    public String fetchAvailableCachePath(String originUrl, long uuidSeed) {
        // The seed is appended to the URL before hashing, so one URL with different seeds gets
        // separate files and entries, and the lookup seed must match the one given to writeCache.
        return findAvailableCachePath(originUrl, String.valueOf((originUrl + uuidSeed).hashCode()));
    }

    @WorkerThread
    public String writeCache(String originUrl, byte[] videoData) {
        return saveToCache(originUrl, String.valueOf(originUrl.hashCode()), videoData);
    }

    @WorkerThread
    public String writeCache(String originUrl, long uuidSeed, byte[] videoData) {
        return saveToCache(originUrl, String.valueOf((originUrl + uuidSeed).hashCode()), videoData);
    }

    /**
     * Replaces everything before the URL's last dot with uuid and drops any query: for
     * "v/clip.mp4?t=1" and uuid "42", sub is "v/clip", the replace gives "42.mp4?t=1" and the cut
     * gives "42.mp4". A URL with no dot yields null.
     */
    public static String buildCacheFileName(String originUrl, String uuid) {
        if (originUrl.lastIndexOf(".") < 0) {
            return null;
        }
        String sub = originUrl.substring(0, originUrl.lastIndexOf("."));
        String cacheFileName = originUrl.replace(sub, uuid);

        if (cacheFileName.contains("?")){
            cacheFileName = cacheFileName.substring(0, cacheFileName.indexOf("?"));
        }

        return cacheFileName;
    }

    public final String findAvailableCachePath(String originUrl, String uuid) {
        String key = getPreferKey(uuid);
        // A zero or absent time means nothing was recorded, so the disk is not checked at all.
        long lastTime = editor.readLong(key, 0);
        if (lastTime == 0) {
            return null;
        }

        String cacheDir = this.cacheDir;
        if (cacheDir == null) {
            return null;
        }

        String fileName = buildCacheFileName(originUrl, uuid);
        if (fileName == null) {
            return null;
        }

        File file = new File(cacheDir, fileName);
        String availablePath = null;
        if (file.exists()) {
            availablePath = file.getAbsolutePath();
        }

        // A stale entry whose file is gone is removed, and a hit stamps the current time, so the
        // stored value is the last use rather than the first write.
        if (availablePath == null) {
            editor.remove(key);
        } else {
            editor.writeLong(key, DateTimeManager.getCurrentTimeInMillis());
        }
        return availablePath;
    }

    /**
     * Returns the final path, or null when the URL is empty, there is no cache dir, no file name
     * can be built, or the temp write or move fails. An existing file is returned as is and not
     * rewritten.
     */
    public final String saveToCache(String originUrl, String uuid, byte[] videoData) {
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        String cacheDir = this.cacheDir;
        if (cacheDir == null) {
            return null;
        }

        String fileName = buildCacheFileName(originUrl, uuid);
        if (fileName == null) {
            return null;
        }

        File file = new File(cacheDir, fileName);
        // An existing file also keeps its old recorded time; nothing is stamped here.
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        // write to a temp file first, then move it into place
        File tmpFile = writeTempCache(cacheDir, fileName, videoData);
        if (tmpFile == null) {
            return null;
        }

        // The second exists check covers a file that appeared while the temp was being written;
        // the save time is recorded only when this rename succeeds.
        if (!file.exists() && tmpFile.renameTo(file)) {
            long currentTime = DateTimeManager.getCurrentTimeInMillis();
            String host = getPreferKey(uuid);
            editor.writeLong(host, currentTime);
        }

        // The temp is still present when the rename failed or was skipped, and it is deleted so it
        // does not linger in the folder.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        // Gives the path whenever the file is in place, even if this call's rename did not put it
        // there.
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Copies videoData in 1024-byte chunks into "et_video_cache_temp" + fileName in the cache
     * folder and returns that file, or null when opening or writing throws an IOException.
     */
    private static File writeTempCache(String cacheDir, String fileName, byte[] videoData) {

        ByteArrayInputStream inputStream = null;
        FileOutputStream outputStream = null;

        File tempFile = null;
        try {
            tempFile = new File(cacheDir, "et_video_cache_temp" + fileName);
            inputStream = new ByteArrayInputStream(videoData);
            outputStream = new FileOutputStream(tempFile);

            byte[] bytes = new byte[1024];

            int i;
            while ((i = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, i);
            }

            outputStream.flush();
            if (!tempFile.exists()) {
                tempFile = null;
            }
        } catch (FileNotFoundException e) {
            tempFile = null;
        } catch (IOException e) {
            tempFile = null;
        } finally {
            // Both streams are closed whether or not the copy failed; close errors are ignored and
            // do not change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                    //nothing
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    //nothing
                }
            }
        }
        return tempFile;
    }

    /**
     * Cuts the uuid at its last dot and joins the rest to the prefix, so uuid "42" gives the
     * prefix followed by "42"; the hash-based uuids built here contain no dot.
     */
    public String getPreferKey(String uuid) {
        int index = uuid.lastIndexOf(".");
        return StringFormatter.concat(PREFIX_ET_VIDEO_URL_HASH, (index < 0 ? uuid : uuid.substring(0, index)));
    }
}
