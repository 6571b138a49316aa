/*
 * Removes expired cached files and preferences for the ad and video caches, then deletes temporary
 * image files. Each cache directory is paired with its own EtVideoCacheManager and preference
 * editor.
 */
package app.viewmodel.lambdas

import android.content.Context
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.helper.EtCacheHelper
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

internal suspend fun launcherCacheCleanup(context: Context, viewModel: LauncherViewModel) {
    val cacheManager = EtVideoCacheManager(context, 1)
    val videoCacheManager = EtVideoCacheManager(context, 0)
    val adPrefEditor = viewModel.preference.videoAd().editor
    val videoPrefEditor = viewModel.preference.video().editor
    // Read once so that both cache passes and both preference passes compare against the same
    // moment.
    val currentTimeInMillis = DateTimeManager.getCurrentTimeInMillis()
    // If a cache directory path is null, only its file pass is skipped; its preferences are still
    // pruned below.
    EtCacheHelper.getEtAdCacheDirPath(context)?.let {
        viewModel.removeExpiredCacheList(it, cacheManager, adPrefEditor, currentTimeInMillis)
    }
    EtCacheHelper.getEtVideoCacheDirPath(context)?.let {
        viewModel.removeExpiredCacheList(it, videoCacheManager, videoPrefEditor, currentTimeInMillis)
    }
    viewModel.removeExpiredPref(adPrefEditor, currentTimeInMillis)
    viewModel.removeExpiredPref(videoPrefEditor, currentTimeInMillis)
    ImageHelper.deleteTempFiles(context)
}
