package net.lantetix.phone.app.model.repository.repositories;

import io.reactivex.Single;
import kotlin.Pair;

/**
 * The launch screen images (background and foreground): the cached pair of files, or a new pair
 * downloaded from the server.
 */
public interface ILauncherScreenRepository {

    /** Where the shown launch screen comes from. */
    enum ScreenSource {
        /** The files cached from an earlier download. */
        CACHE,
        /** Files just downloaded. */
        REMOTE,
        /** No files: the app's own resources. */
        RESOURCE
    }

    Single<ScreenSource> requestCache();

    Single<ScreenSource> requestRemote(String bgUrl, String fgUrl);

    void clearCache(String bgFilePath, String fgFilePath);

    /** The cached (background, foreground) file paths, or null. */
    Pair<String, String> getCache();
}
