/*
 * Reads and writes local bookmarks of three kinds (news, videos and subcategories), each through
 * its own DAO injected by Koin. Every method forwards to the matching DAO and returns its Single
 * unchanged or mapped. The isLegacy flag picks the DAO methods for legacy rows over the normal
 * ones. Reads of current data and the single-item bean lookups pass through ensureLogin. When no
 * member is logged in, that check returns an error Single in place of the query, while legacy
 * reads, deletes, inserts and updates go straight to the DAOs without it.
 */
package net.lantetix.phone.app.model.repository.models.impl

import io.reactivex.Single

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao
import net.lantetix.phone.database.dao.VideoBookmarkDao
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.utils.EtAppController

import oh.NewsBookmarkBeanMapper
import oh.SubcategoryBookmarkBeanMapper
import oh.VideoBookmarkBeanMapper

import org.koin.core.component.inject

class BookmarkModel(logTag: String) : BaseModel(logTag), IBookmarkModel {
    /**
     * Used only for the login check in ensureLogin.
     */
    private val memberX: IEtMemberX by inject()
    private val newsBookmarkDao: NewsBookmarkDao by inject()
    private val videoBookmarkDao: VideoBookmarkDao by inject()
    private val subcategoryBookmarkDao: SubcategoryBookmarkDao by inject()

    override fun deleteAllLocalNewsData(isLegacy: Boolean): Single<Int> {
        etLog.d("[deleteAllLocalNewsData] isLegacy: $isLegacy")
        return if (isLegacy) newsBookmarkDao.deleteLegacyAll() else newsBookmarkDao.deleteAll()
    }

    override fun deleteAllLocalSubcategoryData(isLegacy: Boolean): Single<Int> {
        return if (isLegacy) subcategoryBookmarkDao.deleteLegacyAll() else subcategoryBookmarkDao.deleteAll()
    }

    override fun deleteAllLocalVideoData(isLegacy: Boolean): Single<Int> {
        return if (isLegacy) videoBookmarkDao.deleteLegacyAll() else videoBookmarkDao.deleteAll()
    }

    /**
     * The campaign string picks the DAO by matching one of EtAppController's three campaign
     * values; any other value deletes nothing and emits 0, not an error.
     */
    override fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<Int> {
        return when (campaign) {
            EtAppController.bookmarkNewsCampaign -> newsBookmarkDao.deleteByFavoriteId(favoriteIdList)
            EtAppController.bookmarkVideoCampaign -> videoBookmarkDao.deleteByFavoriteId(favoriteIdList)
            EtAppController.bookmarkSubcategoryCampaign -> subcategoryBookmarkDao.deleteByFavoriteId(favoriteIdList)
            else -> Single.just(0)
        }
    }

    /**
     * Legacy rows stay readable when logged out; only current rows are gated by login.
     */
    override fun getAllLocalNewsData(isLegacy: Boolean): Single<List<NewsBookmarkEntity>> =
        if (isLegacy) newsBookmarkDao.getLegacyAll() else ensureLogin(newsBookmarkDao.getAll())

    override fun getAllLocalSubcategoryData(isLegacy: Boolean): Single<List<SubcategoryBookmarkEntity>> =
        if (isLegacy) subcategoryBookmarkDao.getLegacyAll() else ensureLogin(subcategoryBookmarkDao.getAll())

    override fun getAllLocalVideoData(isLegacy: Boolean): Single<List<VideoBookmarkEntity>> =
        if (isLegacy) videoBookmarkDao.getLegacyAll() else ensureLogin(videoBookmarkDao.getAll())


    /**
     * If the login check fails, the map is skipped and the IllegalStateException reaches the
     * subscriber; otherwise the mapper turns the entity into the member bean.
     */
    override fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean> =
        ensureLogin(newsBookmarkDao.getWithSingle(id, type)).map(NewsBookmarkBeanMapper)


    override fun getSubcategoryBookmarkBean(id: Long): Single<MemberXBookmarkSubcategoryBean> =
        ensureLogin(subcategoryBookmarkDao.getWithSingle(id)).map(SubcategoryBookmarkBeanMapper)


    override fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean> =
        ensureLogin(videoBookmarkDao.getWithSingle(id)).map(VideoBookmarkBeanMapper)

    override fun insertOrUpdateNews(entity: NewsBookmarkEntity): Single<NewsBookmarkEntity> {
        return newsBookmarkDao.insertOrUpdateWithSingle(entity)
    }

    override fun insertOrUpdateNewsList(entities: List<NewsBookmarkEntity>): Single<List<NewsBookmarkEntity>> {
        etLog.d("[insertOrUpdateNewsList]")
        return newsBookmarkDao.insertOrUpdateEntitiesWithSingle(entities)
    }

    override fun insertOrUpdateSubcategory(entity: SubcategoryBookmarkEntity): Single<SubcategoryBookmarkEntity> {
        return subcategoryBookmarkDao.insertOrUpdateWithSingle(entity)
    }

    override fun insertOrUpdateSubcategoryList(entities: List<SubcategoryBookmarkEntity>): Single<List<SubcategoryBookmarkEntity>> {
        return subcategoryBookmarkDao.insertOrUpdateEntitiesWithSingle(entities)
    }

    override fun insertOrUpdateVideo(entity: VideoBookmarkEntity): Single<VideoBookmarkEntity> {
        return videoBookmarkDao.insertOrUpdateWithSingle(entity)
    }

    override fun insertOrUpdateVideoList(entities: List<VideoBookmarkEntity>): Single<List<VideoBookmarkEntity>> {
        return videoBookmarkDao.insertOrUpdateEntitiesWithSingle(entities)
    }

    override fun updateFirstVideoCreateTime(favoriteId: Long, firstVideoCreateTime: Long): Single<Int> =
        subcategoryBookmarkDao.updateFirstVideoCreateTime(favoriteId, firstVideoCreateTime)

    /**
     * isLogin is read when this method is called, not when the Single is subscribed, so a login
     * change in between is not seen. The DAO Single has already been built by the caller either
     * way and is only returned when logged in.
     */
    private fun <T : Any> ensureLogin(source: Single<T>): Single<T> {
        return if (memberX.isLogin) source else Single.error(IllegalStateException("[BookmarkRepository] Not login!!"))
    }
}
