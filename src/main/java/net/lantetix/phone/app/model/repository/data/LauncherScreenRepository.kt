/*
 * Supplies the background and foreground images for the app's entrance screen, and reports whether
 * they come from cached files, a fresh download, or the built-in resource. The shared state is an
 * in-memory pair of file paths, loaded from preferences at construction. displaySource sets this
 * pair whenever both paths are non-blank. requestRemote compares the pair with the paths a new URL
 * pair would produce, so it can skip the download. A download fetches both images in parallel,
 * writes them to the cache directory, updates the stored preference paths, deletes superseded
 * files, and then reports REMOTE.
 */
package net.lantetix.phone.app.model.repository.data

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The implementation of app entrance screen handle
 * [net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository]
 */
class LauncherScreenRepository(private val cacheDirPath: String) : ILauncherScreenRepository, KoinComponent {

    private val tag = javaClass.simpleName

    private val preference: IEtPreference by inject()

    private val commonApiModel: ICommonApiModel by inject { parametersOf(cacheDirPath) }

    /**
     * Background path first, foreground second; null means no usable cache, and displaySource then
     * falls back to RESOURCE.
     */
    private var cache: Pair<String, String>? = null

    init {
        val launchBgCache: String = this.preference.app().launchBgCache
        val launchFgCache: String = this.preference.app().launchFgCache

        // Only a complete pair is restored; if either preference is blank, the repository starts
        // with no cache.
        if (!launchBgCache.isBlank() && !launchFgCache.isBlank()) {
            cache = Pair(launchBgCache, launchFgCache)
        }
    }

    override fun requestCache(): Single<ILauncherScreenRepository.ScreenSource> {
        return this.displaySource(ILauncherScreenRepository.ScreenSource.CACHE,
            this.cache?.first,
            this.cache?.second)
    }

    override fun requestRemote(bgUrl: String, fgUrl: String): Single<ILauncherScreenRepository.ScreenSource> {
        val oldCachePair:Pair<String, String>? = this.cache

        // A blank URL means there is nothing to download, so the existing cache is reported, or
        // RESOURCE if there is none.
        return if (bgUrl.isBlank() || fgUrl.isBlank()) {
            this.displaySource(ILauncherScreenRepository.ScreenSource.CACHE,
                oldCachePair?.first,
                oldCachePair?.second)
        } else {
            // The expected paths are rebuilt with the same file names ("bg" and "Fg") that
            // byte2File uses. If both match the cached pair, the files are already on disk and no
            // request is made.
            if (oldCachePair != null &&
                oldCachePair.first == EtFileUtils.buildFullFilePath(cacheDirPath,
                bgUrl, "bg") &&
                oldCachePair.second == EtFileUtils.buildFullFilePath(cacheDirPath,
                fgUrl, "Fg")) {
                this.displaySource(ILauncherScreenRepository.ScreenSource.CACHE,
                    oldCachePair.first,
                    oldCachePair.second)
            } else {
                // zip emits only when both downloads succeed; if either fails, the whole Single
                // fails and neither file is written.
                Single.zip(
                    this.commonApiModel.rx().getRawDataRx(
                        "bg_launch_screen",
                        bgUrl).map { it.bytes() },
                    this.commonApiModel.rx().getRawDataRx(
                        "fg_launch_screen",
                        fgUrl).map { it.bytes() },
                    BiFunction<ByteArray, ByteArray, Pair<ByteArray, ByteArray>> { bgData, fgData ->
                        Pair(bgData, fgData)
                    }).flatMap { (bgData, fgData) ->
                    // save the downloaded images into the cache folder
                    Single.zip(
                        this.byte2File(bgUrl, "bg", bgData),
                        this.byte2File(fgUrl, "Fg", fgData),
                        BiFunction<String, String, Pair<String, String>> { bgFilePath, fgFilePath ->
                            Pair(bgFilePath, fgFilePath)
                        })
                }.flatMap { filePaths ->
                    // resource saved, the old cache files can be replaced
                    this.replaceDisuseFiles(filePaths.first, filePaths.second)
                    // replaceDisuseFiles must run before displaySource, because displaySource
                    // overwrites the cache field and the old paths would no longer be available
                    // for deletion.
                    Single.just(filePaths)
                }.flatMap { filePaths ->
                    this.displaySource(ILauncherScreenRepository.ScreenSource.REMOTE,
                        filePaths.first,
                        filePaths.second)
                }
            }
        }
    }

    /**
     * Only an exact match of both paths clears anything; a call with a different pair leaves the
     * cache, the preferences and the files untouched.
     */
    override fun clearCache(bgFilePath: String, fgFilePath: String) {
        val cachePair = this.cache

        if (cachePair != null &&
            bgFilePath == cachePair.first &&
            fgFilePath == cachePair.second) {
            this.cache = null
            this.preference.app().launchBgCache = ""
            deleteDisuseFile(bgFilePath)

            this.preference.app().launchFgCache = ""
            deleteDisuseFile(fgFilePath)
        }
    }

    override fun getCache(): Pair<String, String>? {
        return this.cache
    }

    private fun displaySource(
        source: ILauncherScreenRepository.ScreenSource,
        bgFilePath: String?,
        fgFilePath: String?): Single<ILauncherScreenRepository.ScreenSource> {

        // For example, CACHE with a null pair yields RESOURCE, and the cache field keeps its
        // previous value.
        return if (bgFilePath != null &&
            !bgFilePath.isBlank() &&
            fgFilePath != null &&
            !fgFilePath.isBlank()) {
            this.cache = Pair(bgFilePath, fgFilePath)
            Single.just(source)
        } else {
            Single.just(ILauncherScreenRepository.ScreenSource.RESOURCE)
        }
    }

    /**
     * Emits the written path; writeBytes replaces any existing file at that path, and an exception
     * thrown while writing reaches the subscriber as an error.
     */
    private fun byte2File(url: String, fileName: String, data: ByteArray): Single<String> {
        return Single.create<String> { emitter ->
            val filePath = EtFileUtils.buildFullFilePath(cacheDirPath, url, fileName)
            File(filePath).writeBytes(data)
            emitter.onSuccess(filePath)
        }
    }

    private fun replaceDisuseFiles(bgFilePath: String, fgFilePath: String) {
        val oldCachePair = this.cache

        // An old file is deleted only when the new path differs, because byte2File writes
        // same-named files over it and deleting it would remove the new image.
        if (oldCachePair != null && bgFilePath != oldCachePair.first) {
            deleteDisuseFile(oldCachePair.first)
        }
        this.preference.app().launchBgCache = bgFilePath

        if (oldCachePair != null && fgFilePath != oldCachePair.second) {
            deleteDisuseFile(oldCachePair.second)
        }
        this.preference.app().launchFgCache = fgFilePath
    }

    companion object {
        /**
         * Deletion runs in the background on the IO scheduler and its result is ignored, so the
         * caller never waits for the file to be removed.
         */
        private fun deleteDisuseFile(disusePath: String?) {
            if (disusePath != null && !disusePath.isBlank()) {
                Single.create<Boolean> { emitter ->
                    EtFileUtils.deleteFile(disusePath)
                    emitter.onSuccess(disusePath != null)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }
    }

}
