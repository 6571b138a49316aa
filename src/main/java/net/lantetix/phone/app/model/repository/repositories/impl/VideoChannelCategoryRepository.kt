/*
 * Builds the video channel category lists a screen shows by joining remote API results with the
 * locally stored subcategory bookmarks. getBookmarkSubcategoryList is the shared core: it zips the
 * local bookmarks with the remote sub-tabs, keeps the remote tabs that are bookmarked, decorates
 * them, and caches the full remote tab list in subcategoryList. The event list, the top bar item
 * and the main category list each build on that result, and favorite IDs are copied onto channel
 * entries through syncFavoriteIds. Follow, unfollow and the bookmark-status refresh go straight to
 * the bookmark repository.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.SubcategoryRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubcategory
import net.lantetix.phone.app.model.data.responsevo.VideoChannelCategoryRespVo
import net.lantetix.phone.app.model.data.bean.toVideoChannelCategory
import net.lantetix.phone.app.model.data.responsevo.toVideoChannelCategory
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoChannelCategoryRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 影音頻道類別的 repository，負責連結 REST API
 */
class VideoChannelCategoryRepository(
    logTag: String,
    private val eventId: Long
) : BaseRepository(logTag),
        IVideoChannelCategoryRepository {

    /* ----------------- indirect dependency - region API model or EtApi  ----------------- */
    private val boBuTingApiModel: Lazy<IBoBuTingApiModel> = inject { parametersOf(logTag) }
    /**
     * Koin's inject returns a Lazy, so the bookmark repository is resolved only on the first value
     * access.
     */
    private val bookmarkRepository: Lazy<IBookmarkRepository> = inject { parametersOf(logTag) }
    private val eventApiModel by inject<INEventApiModel> { parametersOf(logTag) }
    /* ----------------- endregion indirect dependency - API model or EtApi  ----------------- */

    private val topBarItem =
        get<IEtStringRes>().toString(R.string.subscription_bar_add_subcategory_plus).let {
            // Built once per repository; this same instance is used as the channel and as the
            // first subscription of every subscriptions category created, so changing it changes
            // all of them.
            SubcategoryRespVo().toSubcategory().apply {
                title = it
                imageResId = R.drawable.main_ic_video_channel_add_channel
                dataType = AdapterData.TYPE_SUBCATEGORY_ADD
            }
        }

    /**
     * Holds the whole remote sub-tab list from the last zip that reached the combiner, and is
     * reset to null when the combined stream fails.
     */
    override var subcategoryList: List<SubcategoryBean>? = null

    private fun createSubscriptionsCategory(subcategories: List<SubcategoryBean>):
            VideoChannelCategoryBean {
        // The add entry always comes first, ahead of the bookmarks; their order comes from
        // SubcategoryBean's own comparison, which sorted() relies on.
        return VideoChannelCategoryRespVo().toVideoChannelCategory().apply {
            type = VideoChannelCategoryRespVo.TOP_BAR
            channel = topBarItem
            subscriptions = mutableListOf<SubcategoryBean>().apply {
                add(topBarItem)
                addAll(subcategories.sorted())
            }
        }
    }

    private fun getBookmarkSubcategoryList(): Single<List<SubcategoryBean>> {
        return bookmarkRepository.value.getLocalSubcategoryList()
            .subscribeOn(Schedulers.io())
            // 讀取本機收藏失敗時，返回空清單
            .onErrorReturn {
                // A failed local read still lets the remote call run, but with no local entries
                // the result is empty, while subcategoryList is still refreshed.
                emptyList()
            }
            .zipWith(boBuTingApiModel.value.rx().getSubTabsRx()
                         .subscribeOn(Schedulers.io()),
                     { localList, remoteList ->
                         val updatedTabList = remoteList.also {
                             // The cache is updated before matching, so it holds every remote tab,
                             // not only the bookmarked ones.
                             subcategoryList = it
                         }
                         // Example: local bookmark id 7 with time 100 and remote tab id 7 with
                         // time 150 gives tab 7 labelled N, with the local favoriteId and
                         // createTime copied in; a local bookmark id 9 with no remote tab is
                         // dropped. The result follows local order, and the remote objects are
                         // changed in place, so the cached list sees the same changes.
                         localList.mapNotNull { localBookmark ->
                             updatedTabList.firstOrNull { localBookmark.id == it.id }
                                 ?.also { subcategory ->
                                     if (localBookmark.firstVideoUpdateTime
                                         < subcategory.firstVideoUpdateTime
                                     ) {
                                         // The local time is the one saved by followSubcategory,
                                         // so N appears once the remote first-video time is later
                                         // than at follow time.
                                         subcategory.label = "N"
                                     }
                                     subcategory.favoriteId = localBookmark.favoriteId
                                     subcategory.bookmarkTime = localBookmark.createTime
                                 }
                         }
                     })
            .doOnError { subcategoryList = null }
    }

    override val eventChannelCategoryList: Single<List<VideoChannelCategoryBean>>
        get() {
            // The getter builds a new Single on every access and nothing runs until it is
            // subscribed; zip fails the whole result if either the channel call or the bookmark
            // list fails.
            return eventApiModel.getChannelListRx(eventId).subscribeOn(Schedulers.io())
                .map { channelList -> channelList.map { it.toVideoChannelCategory() } }
                .zipWith(
                    getBookmarkSubcategoryList().subscribeOn(Schedulers.io()),
                    BiFunction { eventChannelCategoryList, bookmarkedSubcategories ->
                        eventChannelCategoryList?.run {
                            syncFavoriteIds(this, bookmarkedSubcategories)
                        }
                        eventChannelCategoryList
                    }
                )
        }

    /**
     * Stores the subcategory's current firstVideoUpdateTime with the bookmark, which later loads
     * compare against to set the N label.
     */
    override fun followSubcategory(bean: SubcategoryBean):
            Single<MemberXBookmarkSubcategoryBean> {
        return bookmarkRepository.value.addSubcategoryWithCheck(
            bean.id,
            bean.firstVideoUpdateTime,
            DateTimeManager.getCurrentTimeInMillis()
        )
    }

    /**
     * Takes the favorite ID, not the subcategory ID, so the caller needs a favoriteId that was
     * synced from the bookmarks beforehand.
     */
    override fun unfollowSubcategory(favoriteId: Long): Single<MemberXBaseRespVo> {
        return bookmarkRepository.value.delete(EtAppController.bookmarkSubcategoryCampaign,
                                               favoriteId)
    }

    /**
     * Emits once and changes the given list in place. Unlike syncFavoriteIds, it checks the
     * channel of every category regardless of type and resets favoriteId to 0 when no local
     * bookmark matches, so unfollowed channels are cleared.
     */
    override fun updateBookmarkStatus(list: List<VideoChannelCategoryBean>): Flow<List<VideoChannelCategoryBean>> =
        bookmarkRepository.value
            .getLocalSubcategoryList()
            .onErrorReturn {
                emptyList()
            }
            .toObservable()
            .asFlow()
            .flowOn(Dispatchers.IO)
            .map { localBookmarkList ->
                list.forEach { category ->
                    category.channel?.apply {
                        favoriteId = localBookmarkList.firstOrNull { it.id == this.id }
                                         ?.favoriteId
                                         ?: 0L
                    }
                }
                list
            }

    /**
     * Errors from the remote sub-tab call propagate here, because only the local read falls back
     * to an empty list.
     */
    override fun getTopBarItem(): Single<VideoChannelCategoryBean> {
        return getBookmarkSubcategoryList()
            .map { subcategory ->
                createSubscriptionsCategory(subcategory)
            }
    }

    /**
     * For remote categories c1 and c2 with all-subcategories support, the result is the
     * subscriptions category, c1, c2, then the footer; an empty remote list gives an empty result
     * with neither added.
     */
    override fun getVideoChannelCategoryList(): Single<List<VideoChannelCategoryBean>> {
        return getBookmarkSubcategoryList()
            .subscribeOn(Schedulers.io())
            .zipWith(
                boBuTingApiModel.value.rx()
                    .getVideoChannelCategoryListRx()
                    .subscribeOn(Schedulers.io()),
                BiFunction { bookmarkTabs, categoryList ->
                    categoryList.toMutableList().apply {
                        syncFavoriteIds(this, bookmarkTabs)

                        if (isNotEmpty()) {
                            // add subscriptions tab
                            if (EtAppController.isGetAllSubcategoriesSupported()) {
                                add(0, createSubscriptionsCategory(bookmarkTabs))
                            }
                            // add trendy topic list categories
                            add(VideoChannelCategoryRespVo().toVideoChannelCategory().apply {
                                type = VideoChannelCategoryRespVo.FOOTER
                            })
                        }
                    }
                })
    }

    companion object {
        /**
         * Only CHANNEL entries with a channel are touched; a match overwrites favoriteId and a
         * non-match keeps its existing value.
         */
        private fun syncFavoriteIds(
            videoChannelCategoryList: List<VideoChannelCategoryBean>,
            bookmarkTabs: List<SubcategoryBean>
        ) {
            videoChannelCategoryList.forEach { videoCategory ->
                if (videoCategory.type == VideoChannelCategoryRespVo.CHANNEL &&
                    videoCategory.channel != null) {
                    videoCategory.channel?.run {
                        // Inside run, id is the channel's own id and it.id is the bookmark's.
                        val subcategory = bookmarkTabs.firstOrNull { it.id == id }
                        if (subcategory != null) {
                            this.favoriteId = subcategory.favoriteId
                        }
                    }
                }
            }
        }
    }
}
