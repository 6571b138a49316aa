/*
 * Declares bookmark operations for three kinds of item: news, videos and subcategories. Each kind
 * has local database reads, remote reads, server sync, single lookups, adds and checked adds, all
 * returned as RxJava Singles. Local reads return database entity types, while every other read
 * returns MemberX bean types, so the two layers stay distinct for callers. Deletes and updates are
 * keyed by favorite ids and return a shared base response bean.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

interface IBookmarkRepository {
    /**
     * The three local getters take no withDetail flag, unlike the remote and sync variants below.
     */
    fun getLocalNewsList(): Single<List<NewsBookmarkEntity>>
    fun getLocalVideoList(): Single<List<VideoBookmarkEntity>>
    fun getLocalSubcategoryList(): Single<List<SubcategoryBookmarkEntity>>

    /**
     * withDetail is chosen per call, and the sync methods below take the same flag with the same
     * return types.
     */
    fun getNewsList(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>>
    fun getVideoList(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>>
    fun getSubcategoryList(withDetail: Boolean): Single<List<MemberXBookmarkSubcategoryBean>>

    fun syncNewsWithServer(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>>
    fun syncVideoWithServer(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>>
    fun syncSubcategoryWithServer(withDetail: Boolean): Single<List<MemberXBookmarkSubcategoryBean>>

    /**
     * Only the news lookup takes a Short type alongside the id, so a news bookmark is identified
     * by the pair rather than by the id alone.
     */
    fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean>
    fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean>
    fun getSubcategoryBookmarkBean(id: Long): Single<MemberXBookmarkSubcategoryBean>

    /**
     * The add methods take the bookmark time from the caller as a Long instead of reading a clock,
     * so the caller controls the stored timestamp.
     */
    fun addNews(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean>
    fun addVideo(bean: VideoBean, bookmarkTime: Long): Single<MemberXBookmarkVideoBean>
    fun addSubcategory(
        subcategoryId: Long,
        firstVideoCreateTime: Long,
        bookmarkTime: Long
    ): Single<MemberXBookmarkSubcategoryBean>

    /**
     * Both deletes are keyed by a campaign string plus favorite ids, not by the item ids used in
     * the lookups. deleteList answers with one response for the whole list.
     */
    fun delete(campaign: String, favoriteId: Long): Single<MemberXBaseRespVo>
    fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<MemberXBaseRespVo>
    fun updateBookmark(favoriteId: Long, firstVideoCreateTime: Long): Single<MemberXBaseRespVo>

    /**
     * Emits one Int, not the response bean that the server-facing deletes return.
     */
    fun deleteAllLocalData(): Single<Int>

    /**
     * The WithCheck variants match addNews, addVideo and addSubcategory in parameters and return
     * types, so a caller can swap a plain add for a checked one without other changes.
     */
    fun addNewsWithCheck(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean>

    fun addVideoWithCheck(bean: VideoBean, bookmarkTime: Long): Single<MemberXBookmarkVideoBean>

    fun addSubcategoryWithCheck(
        subcategoryId: Long,
        firstVideoCreateTime: Long,
        bookmarkTime: Long
    ): Single<MemberXBookmarkSubcategoryBean>
}
