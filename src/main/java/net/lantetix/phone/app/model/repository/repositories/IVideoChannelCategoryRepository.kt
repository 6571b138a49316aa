/*
 * Declares the video channel filter operations. Category lists, the top bar item and follow
 * actions return RxJava Singles, while bookmark status updates come back as a Flow. Following
 * takes a whole SubcategoryBean, but unfollowing takes only a favoriteId.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo

/**
 * 影音頻道 Filter 資料操作的介面
 */
interface IVideoChannelCategoryRepository {

    /**
     * 取回影音頻道 Filter 資料，回傳結果是包裝的清單
     */
    fun getVideoChannelCategoryList(): Single<List<VideoChannelCategoryBean>>

    /**
     * Nullable and not wrapped in a Single, so it is read synchronously and callers must handle
     * null.
     */
    val subcategoryList: List<SubcategoryBean>?

    /**
     * 取回事件影音頻道 Filter 資料，回傳結果是包裝的清單
     */
    val eventChannelCategoryList: Single<List<VideoChannelCategoryBean>>

    /**
     * 強化版的 getter，會取回 [VideoChannelCategoryBean] 所屬的子分類集合，並更新各個子分類項目的追蹤狀態，最後再將更新後結果以 Flow 的方式發射出去
     */
    fun updateBookmarkStatus(list: List<VideoChannelCategoryBean>): Flow<List<VideoChannelCategoryBean>>

    /**
     * 取回頭條欄位項目資料，回傳結果是包裝的頭條項目資料
     */
    fun getTopBarItem(): Single<VideoChannelCategoryBean>

    /**
     * 追蹤給定子分類
     */
    fun followSubcategory(bean: SubcategoryBean): Single<MemberXBookmarkSubcategoryBean>

    /**
     * 取消追蹤給定子分類
     */
    fun unfollowSubcategory(favoriteId: Long): Single<MemberXBaseRespVo>
}
