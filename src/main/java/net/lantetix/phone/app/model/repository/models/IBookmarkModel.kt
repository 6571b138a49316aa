package net.lantetix.phone.app.model.repository.models

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * Bookmark 資料操作的相關邏輯
 */
interface IBookmarkModel {
    // region DB操作
    /**
     * 取得所有本地端的News收藏資料
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun getAllLocalNewsData(isLegacy: Boolean): Single<List<NewsBookmarkEntity>>

    /**
     * 更新本地端的News收藏資料，不更新的欄位參數值要給空值(null, -1, "")，方法會只更新有給值的欄位
     *
     * 若Long的參數值 p 變數值是-1，就不會更新該entity的相對欄位（不會被更新為-1）
     *
     * NewsBookmarkEntity(
     *  favoriteId = p1,
     *  newsId = p2,
     *  createTime = -1,
     *  title = "",
     *  newsType = p3,
     *  mNewsImageUrl = "",
     *  categoryId = -1,
     *  hasPush = p4
     *  )
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun insertOrUpdateNews(entity: NewsBookmarkEntity): Single<NewsBookmarkEntity>

    /**
     * 更新本地端的News收藏資料列表，不更新的欄位參數值要給空值(null, -1, "")，方法會只更新有給值的欄位
     *
     * 若Long的參數值 p 變數值是-1，就不會更新該entity的相對欄位（不會被更新為-1）
     *
     * NewsBookmarkEntity(
     *  favoriteId = p1,
     *  newsId = p2,
     *  createTime = -1,
     *  title = "",
     *  newsType = p3,
     *  mNewsImageUrl = "",
     *  categoryId = -1,
     *  hasPush = p4
     *  )
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun insertOrUpdateNewsList(entities: List<NewsBookmarkEntity>): Single<List<NewsBookmarkEntity>>

    /**
     * 刪除本地端List中的News收藏資料*/
    fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<Int>

    /**
     * 清空本地端的News收藏資料
     *
     * 記憶體與 DB 資料都會清空
     */
    fun deleteAllLocalNewsData(isLegacy: Boolean): Single<Int>
    // endregion

    // region 專區DB操作
    /**
     * 取得所有本地端的Subcategory收藏資料
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun getAllLocalSubcategoryData(isLegacy: Boolean): Single<List<SubcategoryBookmarkEntity>>

    /**
     * 更新本地端的Subcategory收藏資料，不更新的欄位參數值要給空值(null, -1, "")，方法會只更新有給值的欄位
     *
     * 若Long的參數值 p 變數值是-1，就不會更新該entity的相對欄位（不會被更新為-1）
     *
     * SubcategoryBookmarkEntity(
     *  favoriteId = p1,
     *  subcategoryId = p2,
     *  orderIndex = p3
     *  title = "",
     *  createTime = -1,
     *  listImgUrl = "",
     *  imgUrl = "",
     *  type = -1,
     *  hasPush = p4
     *  pushTime = -1
     *  )
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun insertOrUpdateSubcategory(entity: SubcategoryBookmarkEntity): Single<SubcategoryBookmarkEntity>

    /**
     * 更新本地端的Subcategory收藏資料列表，不更新的欄位參數值要給空值(null, -1, "")，方法會只更新有給值的欄位
     *
     * 若Long的參數值 p 變數值是-1，就不會更新該entity的相對欄位（不會被更新為-1）
     *
     * SubcategoryBookmarkEntity(
     *  favoriteId = p1,
     *  subcategoryId = p2,
     *  orderIndex = p3
     *  title = "",
     *  createTime = -1,
     *  listImgUrl = "",
     *  imgUrl = "",
     *  type = -1,
     *  hasPush = p4
     *  pushTime = -1
     *  )
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun insertOrUpdateSubcategoryList(entities: List<SubcategoryBookmarkEntity>): Single<List<SubcategoryBookmarkEntity>>

    /**
     * 清空本地端的Subcategory收藏資料
     *
     * 記憶體與 DB 資料都會清空
     */
    fun deleteAllLocalSubcategoryData(isLegacy: Boolean): Single<Int>
    // endregion

    // region 影音DB操作
    /**
     * 取得所有本地端的Video收藏資料
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun getAllLocalVideoData(isLegacy: Boolean): Single<List<VideoBookmarkEntity>>

    /**
     * 更新本地端的Video收藏資料，不更新的欄位參數值要給空值(null, -1, "")，方法會只更新有給值的欄位
     *
     * 若Long的參數值 p 變數值是-1，就不會更新該entity的相對欄位（不會被更新為-1）
     *
     * VideoBookmarkEntity(
     *  favoriteId = p1,
     *  videoId = p2,
     *  accessToken = "",
     *  orderIndex = -1,
     *  createTime = -1,
     *  title = "",
     *  videoImageUrl = "",
     *  hasPush = p4
     *  firstVideoCreateTime = -1
     *  )
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun insertOrUpdateVideo(entity: VideoBookmarkEntity): Single<VideoBookmarkEntity>

    /**
     * 更新本地端的Video收藏資料列表，不更新的欄位參數值要給空值(null, -1, "")，方法會只更新有給值的欄位
     *
     * 若Long的參數值 p 變數值是-1，就不會更新該entity的相對欄位（不會被更新為-1）
     *
     * VideoBookmarkEntity(
     *  favoriteId = p1,
     *  videoId = p2,
     *  accessToken = "",
     *  orderIndex = -1,
     *  createTime = -1,
     *  title = "",
     *  videoImageUrl = "",
     *  hasPush = p4
     *  firstVideoCreateTime = -1
     *  )
     *
     * 記憶體無快取資料就讀 DB，並將資料更新回記憶體快取
     */
    fun insertOrUpdateVideoList(entities: List<VideoBookmarkEntity>): Single<List<VideoBookmarkEntity>>

    /**
     * 更新新版本地端的Video收藏資料 目前最新的{第一個影片建立時間}
     */
    fun updateFirstVideoCreateTime(favoriteId: Long, firstVideoCreateTime: Long): Single<Int>

    /**
     * 清空本地端的Video收藏資料
     *
     * 記憶體與 DB 資料都會清空
     */
    fun deleteAllLocalVideoData(isLegacy: Boolean): Single<Int>
    // endregion


    // region ApiQuery
    /**
     * 由Api查詢置換成懶人包資訊
     */
    fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean>

    /**
     * 由Api查詢置換成專區資訊
     */
    fun getSubcategoryBookmarkBean(id: Long): Single<MemberXBookmarkSubcategoryBean>

    /**
     * 由Api查詢置換成影片資訊
     */
    fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean>
    // endregion
}
