/*
 * Performs one step of bookmark synchronization, callable either as a plain function or as an
 * RxJava flatMap function. The mode is fixed at construction. The upload modes send a local entity
 * list, then flatMap the response through ApiResultMapper into a new instance in mode 3, 5 or 7.
 * That instance clears the matching local data after the upload.
 */
package app.repository.callbacks

import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * 用途：收藏的網路請求方法集合
 * 說明：可透過[mode]推入不同參數設定需執行何種動作
 * 0~2：將收藏列表寫入本地；3、5、7：刪除本地收藏；4、6 及其他：上傳收藏
 */
class BookmarkSyncAction(private val repository: BookmarkRepository, private val mode: Int) : (Any?) -> Any?,
        Function<Any?, SingleSource<Any>> {

    /**
     * apply only forwards to invoke and casts the result. When used with flatMap, the chosen
     * mode's branch must produce a SingleSource.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): SingleSource<Any> = invoke(t) as SingleSource<Any>

    override fun invoke(any: Any?): Any? {
        return when (mode) {
            0 -> repository.model.insertOrUpdateNewsList(
                (any as MemberXBookmarkNewsListBean).data.map { news -> news.toEntity() }
            )
            1 -> repository.model.insertOrUpdateSubcategoryList(
                (any as MemberXBookmarkSubcategoryListBean).data.map { subcategory -> subcategory.toEntity() }
            )
            2 -> repository.model.insertOrUpdateVideoList(
                (any as MemberXBookmarkVideoListBean).data.map { video -> video.toEntity() }
            )
            // The response content is not read here, but the input must still be a
            // MemberXBaseRespVo.
            3, 5, 7 -> deleteLocalData(any as MemberXBaseRespVo)
            else -> uploadEntities(any as List<*>)
        }
    }

    /**
     * Reached only from invoke's else branch, so mode here is 4, 6, or any value other than 0 to
     * 3, 5 and 7.
     */
    @Suppress("UNCHECKED_CAST")
    private fun uploadEntities(entityList: List<*>): SingleSource<*> {
        return when (mode) {
            4 -> {
                // An empty list skips the network call and emits a default MemberXBaseRespVo. No
                // chained delete follows, so local news data stays.
                if (entityList.isEmpty()) {
                    Single.just(MemberXBaseRespVo())
                } else {
                    // The follow-up instance in mode 3 runs only after the upload response passes
                    // through ApiResultMapper.
                    repository.apiModel.uploadNewsList(entityList as List<NewsBookmarkEntity>)
                        .flatMap(ApiResultMapper(1, BookmarkSyncAction(repository, 3)))
                }
            }
            6 -> {
                if (entityList.isEmpty()) {
                    Single.just(MemberXBaseRespVo())
                } else {
                    repository.apiModel.uploadSubcategoryList(entityList as List<SubcategoryBookmarkEntity>)
                        .flatMap(ApiResultMapper(2, BookmarkSyncAction(repository, 5)))
                }
            }
            else -> {
                // This default branch uploads videos for every remaining mode, not only one fixed
                // value.
                if (entityList.isEmpty()) {
                    Single.just(MemberXBaseRespVo())
                } else {
                    repository.apiModel.uploadVideoList(entityList as List<VideoBookmarkEntity>)
                        .flatMap(ApiResultMapper(3, BookmarkSyncAction(repository, 7)))
                }
            }
        }
    }

    /**
     * Every branch passes true, and only the data type differs: news, subcategory, or video for
     * any other mode.
     */
    private fun deleteLocalData(vo: MemberXBaseRespVo) = when (mode) {
        3 -> repository.model.deleteAllLocalNewsData(true)
        5 -> repository.model.deleteAllLocalSubcategoryData(true)
        else -> repository.model.deleteAllLocalVideoData(true)
    }
}
