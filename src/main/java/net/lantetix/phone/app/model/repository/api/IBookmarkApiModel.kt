/*
 * Contract for syncing news, video and subcategory bookmarks with the server, with every call
 * returning an RxJava Single. Read methods fetch each bookmark list. Add methods create one
 * bookmark with a caller-supplied bookmark time. Upload methods push lists of local database
 * entities.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

internal interface IBookmarkApiModel {
    fun getNewsList(withParam: Boolean): Single<MemberXBookmarkNewsListBean>
    fun getVideoList(withParam: Boolean): Single<MemberXBookmarkVideoListBean>
    fun getSubcategoryList(withParam: Boolean): Single<MemberXBookmarkSubcategoryListBean>

    fun addNews(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXAddBookmarkBean>
    fun addVideo(bean: VideoBean, bookmarkTime: Long): Single<MemberXAddBookmarkBean>
    /**
     * Subcategory bookmarks carry the creation time of the first video as well as the bookmark
     * time. updateBookmark below changes only that first-video time for an existing favoriteId.
     */
    fun addSubcategory(
        subcategoryId: Long,
        firstVideoCreateTime: Long,
        bookmarkTime: Long
    ): Single<MemberXAddBookmarkBean>

    fun updateBookmark(
        favoriteId: Long,
        firstVideoCreateTime: Long
    ): Single<MemberXBaseRespVo>

    /**
     * Removes several bookmarks in one call, naming them by favoriteId under a single campaign
     * string.
     */
    fun deleteList(
        campaign: String,
        favoriteIdList: List<Long>
    ):  Single<MemberXBaseRespVo>

    /**
     * These take database entity lists, so data flows from local storage up to the server.
     */
    fun uploadNewsList(list: List<NewsBookmarkEntity>): Single<MemberXBaseRespVo>
    fun uploadVideoList(list: List<VideoBookmarkEntity>): Single<MemberXBaseRespVo>
    fun uploadSubcategoryList(list: List<SubcategoryBookmarkEntity>): Single<MemberXBaseRespVo>

}
