/*
 * Serves a video news screen by loading video lists from the news API and publishing their sub
 * channels through LiveData, loading subcategory tabs from a second API, and reading and writing
 * player preferences. The subcategory list fetched by subcategoryList is cached, and
 * findSubcategoryByName searches only that cache, so lookups return null until one fetch has
 * succeeded.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData

import io.reactivex.Single

import java.util.Collections

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IVideoNewsRepository
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtPreference

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class VideoNewsRepository constructor(
        logTag: String
) : BaseRepository(logTag), IVideoNewsRepository {

    /**
     * Receives InProgress at the start of each getList call, then a Response with the sub
     * channels, or an empty list on failure; postValue lets these updates come from any thread.
     */
    override val subChannelsState: MutableLiveData<SubChannelState> = MutableLiveData()

    private val newsApiLazy = inject<INewsApiModel> { parametersOf(logTag) }
    private val boBuTingApiLazy = inject<IBoBuTingApiModel> { parametersOf(logTag) }
    private val preferenceLazy = inject<IEtPreference>()

    /**
     * Replaced on each successful subcategoryList fetch and left unchanged when a fetch fails.
     */
    private var subcategories: List<SubcategoryBean> = Collections.emptyList()

    /**
     * Scans the cached list for an exact title match and returns the first match when titles
     * repeat; an empty name returns null without scanning.
     */
    override fun findSubcategoryByName(name: String): SubcategoryBean? {
        if (name.isEmpty()) {
            return null
        }
        for (bean in subcategories) {
            if (bean.title == name) {
                return bean
            }
        }
        return null
    }

    override fun getList(position: Int, url: String): Single<List<AdapterData>> {
        // Posted when getList is called, before anyone subscribes to the returned Single.
        subChannelsState.postValue(SubChannelState.InProgress)
        // doOnError sits before map, so a failed request ends with no sub channels; a response
        // posts its video sub channels before the videos are handed on.
        return newsApiLazy.value.rx()
                .getNewsFocusRx(position, url)
                .doOnError { subChannelsState.postValue(SubChannelState.Response(emptyList())) }
                .map { newsFocus ->
                    subChannelsState.postValue(SubChannelState.Response(newsFocus.vdoSubChannels))
                    newsFocus.videos
                }
    }

    /**
     * Each read builds a new Single; on error it emits the cached list instead, which is empty if
     * no fetch has succeeded yet.
     */
    override val subcategoryList: Single<List<SubcategoryBean>>
        get() {
            return boBuTingApiLazy.value.rx()
                    .getSubTabsRx()
                    .doOnSuccess { this.subcategories = it }
                    .onErrorReturn { subcategories }
        }

    override fun getVideoInfo(id: Long): Single<VideoBean> {
        return boBuTingApiLazy.value.rx().getVideoInfoRx(id)
    }

    override fun isSoundEffectOn(): Boolean {
        return preferenceLazy.value.app().videoNewsPlayerSoundEffectOn
    }

    override fun setSoundEffect(isOn: Boolean) {
        preferenceLazy.value.app().videoNewsPlayerSoundEffectOn = isOn
    }

    /**
     * The adult mask setting follows the contentRatingRemind preference.
     */
    override fun shouldShowAdultMask(): Boolean {
        return preferenceLazy.value.app().contentRatingRemind
    }
}
