/*
 * Defines the launcher screen's view model, with alert state from IAlertStateViewModel. It exposes
 * a page state, the splash screen source, API list, config, bookmark sync and news deletion
 * results, and declares behaviours for loading data, entering the main page, handling ads and
 * managing the cached splash images.
 */
package net.lantetix.phone.app.view.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository

interface ILauncherViewModel : IBaseViewModel, IAlertStateViewModel {
    val pageState: LiveData<Int>
    val screenSource: MutableLiveData<ILauncherScreenRepository.ScreenSource>

    // ui
    fun refreshPointTasks()
    val apiList: LiveData<ApiListBean>
    val appConfig: LiveData<ConfigBean>
    val bookmarkSync: LiveData<Boolean>
    /**
     * A SingleLiveData, unlike the other outputs here.
     */
    val deleteAllNewsCompleted: SingleLiveData<Boolean>
    /**
     * Null when no cached screen is available; the pair holds two path strings.
     */
    val screenCachePath: Pair<String, String>?

    // behavior
    fun deleteExpiredMoodRecords()
    fun requestData(launchType: Int)
    /**
     * Requests the API list and the config again, for the launch type of the last [requestData].
     */
    fun requestConfig()
    /**
     * Deletes the comments cached for the comment boards' sessions.
     */
    suspend fun clearSessionData()
    fun enterMainPage(checkRenewVersion: Boolean)
    fun requestEncryptAdId()
    fun requestCacheScreen()
    /**
     * Takes a background URL and a foreground URL, matching the two paths that clearCache takes.
     */
    fun requestRemoteScreen(bgUrl: String, fgUrl: String)
    fun clearExpiredCache(context: Context)
    fun clearCache(bgFilePath: String, fgFilePath: String)
    fun cancelClearExpiredCache()

    /**
     * Values for pageState, running from 0 to 3.
     */
    companion object {
        const val PAGE_MEMBER = 0
        const val PAGE_FAVORITE_CHANNEL = 1
        const val PAGE_PUSH_SHOWCASE = 2
        const val PAGE_FOCUS = 3
    }
}
