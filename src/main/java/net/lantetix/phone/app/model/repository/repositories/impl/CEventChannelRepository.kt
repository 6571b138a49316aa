/*
 * Loads a channel and its sub channels through the API model and merges the sub channels with
 * locally stored subcategory bookmarks, so each item carries the favoriteId of its bookmark. Both
 * collaborators are injected lazily with the same log tag and resolved on first use. Local
 * bookmarks come from an Rx Single read on the io scheduler and bridged into a Flow. Follow and
 * unfollow go straight to the bookmark repository.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventSubChannelBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.data.bean.toSubcategory
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.ICEventChannelRepository
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CEventChannelRepository(logTag: String) : BaseRepository(logTag), ICEventChannelRepository {

    /**
     * Koin resolves this on the first access to value, passing logTag as the injection parameter.
     */
    private val apiModel: Lazy<IBoBuTingApiModel> = inject<IBoBuTingApiModel> { parametersOf(logTag) }
    private val bookmarkRepository: Lazy<IBookmarkRepository> = inject<IBookmarkRepository> { parametersOf(logTag) }

    override fun requestCEventChannel(id: String): Flow<CEventChannelBean> {
        // Built once per call, so any blank channel emitted by this flow rethrows this same
        // Throwable instance.
        val exception = Throwable("image or title should not be empty")
        return apiModel.value.getCEventChannel(id).flatMapConcat {
            // A blank img or title turns that emission into an error flow, which fails the whole
            // collection instead of emitting the bean.
            if (it.img.isBlank() || it.title.isBlank()) {
                flow<CEventChannelBean> { throw exception }
            } else {
                flowOf(it)
            }
        }
    }

    override fun requestSubChannel(url: String): Flow<List<VideoChannelViewBean>> {
        // The local list flow comes from a Single and emits once, so zip pairs that one bookmark
        // list with the first API emission and emits at most one result.
        return observeLocalSubcategories().zip(apiModel.value.getCEventSubChannelList(url)) { localSubcategory, items ->
            toVideoChannelView(items, localSubcategory)
        }
    }

    override fun updateBookmarkStatus(list: List<VideoChannelViewBean>): Flow<List<VideoChannelViewBean>> {
        return observeLocalSubcategories().map { localSubcategory ->
            list.forEach { videoChannelViewBean ->
                val subcategoryBean = videoChannelViewBean.subcategoryBean
                // Mutates the beans of the caller's list in place and emits that same list; a sub
                // channel with no matching bookmark id gets favoriteId 0L.
                subcategoryBean.favoriteId = localSubcategory
                    .firstOrNull { it.id == subcategoryBean.id }?.favoriteId ?: 0L
            }
            list
        }
    }

    override fun followSubcategory(bean: SubcategoryBean): Single<MemberXBookmarkSubcategoryBean> {
        // The current time is passed alongside the subcategory's firstVideoUpdateTime.
        val currentTime = DateTimeManager.getCurrentTimeInMillis()
        return bookmarkRepository.value.addSubcategoryWithCheck(
            bean.id,
            bean.firstVideoUpdateTime,
            currentTime
        )
    }

    override fun unfollowSubcategory(favoriteId: Long): Single<MemberXBaseRespVo> {
        return bookmarkRepository.value.delete(
            EtAppController.bookmarkSubcategoryCampaign, favoriteId
        )
    }

    private fun observeLocalSubcategories(): Flow<List<SubcategoryBookmarkEntity>> {
        return bookmarkRepository.value.getLocalSubcategoryList()
            .onErrorReturn { listOf() }
            .toObservable()
            .subscribeOn(Schedulers.io())
            .asFlow()
    }

    // Marks each sub channel as followed when a matching local bookmark exists
    private fun toVideoChannelView(
        subChannels: List<CEventSubChannelBean>,
        bookmarks: List<SubcategoryBookmarkEntity>
    ): List<VideoChannelViewBean> {
        return subChannels.map { subChannel ->
            val subcategory = subChannel.toSubcategory()
            // Without a match, favoriteId keeps whatever toSubcategory set, unlike
            // updateBookmarkStatus, which resets it to 0L.
            bookmarks.firstOrNull { it.id == subChannel.id }?.let {
                subcategory.favoriteId = it.favoriteId
            }
            VideoChannelViewBean(subcategory, subChannel.videos)
        }
    }
}
