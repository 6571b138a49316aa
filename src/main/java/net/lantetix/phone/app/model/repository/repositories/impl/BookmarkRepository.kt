/*
 * Keeps news, video and subcategory bookmarks in step between a local store (model) and a server
 * API (apiModel), returning every result as an RxJava Single. Add and update calls hit the server
 * first, and only on success hand the response to a callback through flatMap. The "WithCheck"
 * variants read the local bean first and fall back to the add path only when that read errors.
 * List getters fetch from the server, then clear the matching local rows, then pass the server
 * response on. Every subcategory call except deleteAllLocalData returns empty values when
 * isEnabled is false, without touching the store or the server.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import actions.DeleteBookmarkAction
import app.repository.callbacks.BookmarkListMapper
import app.repository.callbacks.BookmarkSyncAction
import app.repository.callbacks.NewsBookmarkActions
import app.repository.callbacks.SubcategoryBookmarkAction
import app.repository.callbacks.UpdateFirstVideoTimeMapper
import app.repository.callbacks.VideoBookmarkAdder
import app.dispatch2.HelperFactoryLambda
import helper.PathBuilder
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import app.api.lambda.ResponseMapper
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.IBookmarkApiModel
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * @suppress
 *
 */
@Suppress("unused")
class BookmarkRepository(internal val logTag:String) : BaseRepository(logTag), IBookmarkRepository
{
    // A single id is wrapped in a one-element list, so both delete paths share the same server
    // call and callback.
    override fun delete(campaign: String, favoriteId: Long): Single<MemberXBaseRespVo>{
        return deleteList(campaign, listOf(favoriteId))
    }

    // A successful local read is returned as is, with no server call. Only an error from that read
    // makes onErrorResumeNext switch to the Single built by NewsBookmarkActions.
    override fun addNewsWithCheck(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean> {
        return model.getNewsBookmarkBean(bean.id, bean.type)
                .onErrorResumeNext(
                        NewsBookmarkActions(this, bean,bookmarkTime))

    }
    // The callback runs only after the server call succeeds. A server error reaches the subscriber
    // without any callback work.
    override fun addNews(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean>{
        return apiModel
                .addNews(bean, bookmarkTime)
                .flatMap(
                    NewsBookmarkActions(0, bookmarkTime, bean, this)
                )
    }

    // This is the same check-then-add pattern as addNewsWithCheck, with the local read going
    // through getVideoBookmarkBean.
    override fun addVideoWithCheck(bean: VideoBean, bookmarkTime: Long): Single<MemberXBookmarkVideoBean> {
        return getVideoBookmarkBean(bean.id)
                .onErrorResumeNext(
                        VideoBookmarkAdder(this, bean, bookmarkTime)
                )
    }
    // The server add runs first, and VideoBookmarkAdder only sees a successful response.
    override fun addVideo(bean: VideoBean, bookmarkTime:Long): Single<MemberXBookmarkVideoBean>{
        return apiModel
                .addVideo(bean, bookmarkTime)
                .flatMap(
                        VideoBookmarkAdder(bean,bookmarkTime, this)
                )
    }

    // When subcategory support is off, this returns the placeholder entity converted with
    // toBookmark, and no lookup or request is made.
    override fun addSubcategoryWithCheck(subcategoryId: Long, firstVideoCreateTime: Long, bookmarkTime: Long): Single<MemberXBookmarkSubcategoryBean> {
        if (!isEnabled) return Single.just(emptySubcategory.toBookmark())
        return getSubcategoryBookmarkBean(subcategoryId)
                .onErrorResumeNext(
                        SubcategoryBookmarkAction(this, subcategoryId, firstVideoCreateTime, bookmarkTime))
    }

    // The disabled path returns before any Single is built for the server.
    override fun addSubcategory(subcategoryId: Long, firstVideoCreateTime: Long, bookmarkTime: Long): Single<MemberXBookmarkSubcategoryBean> {
        if (!isEnabled) return Single.just(emptySubcategory.toBookmark())
        return apiModel
                .addSubcategory(subcategoryId, firstVideoCreateTime, bookmarkTime)
                .flatMap(
                        SubcategoryBookmarkAction(subcategoryId, firstVideoCreateTime, bookmarkTime, this))
    }

    // The local follow-up in UpdateFirstVideoTimeMapper runs only after the server accepts the new
    // time.
    override fun updateBookmark(favoriteId: Long, firstVideoCreateTime: Long): Single<MemberXBaseRespVo> {
        return apiModel
                .updateBookmark(favoriteId, firstVideoCreateTime)
                .flatMap(
                        UpdateFirstVideoTimeMapper(this,
                                favoriteId,
                                firstVideoCreateTime))
    }
    // The list, including an empty one, is passed to the server unchanged, and
    // DeleteBookmarkAction receives the same campaign and ids.
    override fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<MemberXBaseRespVo>{
        return apiModel
                .deleteList(campaign, favoriteIdList)
                .flatMap(
                        DeleteBookmarkAction(23, this, campaign, favoriteIdList)
                )
    }
    /**
     * 取得網路上所有新聞書籤並同步到本地
     */
    override fun getNewsList(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>>{
        val deleteLocalAllNewsData = PathBuilder.wrap(0, model
                .deleteAllLocalNewsData(isLegacy = false))
                .subscribeOn(Schedulers.io())
        // Both Singles are given subscribeOn(Schedulers.io()), so the request and the local delete
        // are subscribed on the io scheduler rather than on the caller's thread.
        val getNewsBookmarkFromApi = apiModel
                .getNewsList(withDetail)
                .subscribeOn(Schedulers.io())
        // The local delete is subscribed only after the server response arrives, so a failed
        // request leaves local rows untouched. The delete count is dropped and only the server
        // list is passed on. An error from either source fails the whole result.
        return getNewsBookmarkFromApi
                .flatMap { response: MemberXBookmarkNewsListBean -> deleteLocalAllNewsData.map { response } }
                .flatMap( BookmarkSyncAction(this, 0) )
                .map( ResponseMapper.newsBookmarkListMapper )
    }

    // This reads only the local store and does not contact the server.
    override fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean> {
        return model.getNewsBookmarkBean(id, type)
    }

    /**
     * 取得網路上所有影音書籤並同步到本地
     */
    override fun getVideoList(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>>{
        // This delete is built with the same io scheduling as in getNewsList, but it is wrapped
        // with a different first argument to PathBuilder.wrap.
        val deleteLocalAllVideoData = PathBuilder.wrap(1, model
                .deleteAllLocalVideoData(isLegacy = false))
                .subscribeOn(Schedulers.io())
        val getVideoBookmarkFromApi = apiModel
                .getVideoList(withDetail)
                .subscribeOn(Schedulers.io())

        // This has the same fetch-then-delete shape as getNewsList, and the delete count is
        // likewise discarded.
        return getVideoBookmarkFromApi
                .flatMap { response: MemberXBookmarkVideoListBean -> deleteLocalAllVideoData.map { response } }
                .flatMap( BookmarkSyncAction(this, 2) )
                .map( ResponseMapper.videoBookmarkListMapper )
    }
    override fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean> {
        return model.getVideoBookmarkBean(id)
    }

    // When support is off, the empty list is returned before either Single is created, so there is
    // no request and no local delete.
    override fun getSubcategoryList(withDetail: Boolean): Single<List<MemberXBookmarkSubcategoryBean>> {
        if (!isEnabled) return Single.just(emptyList())
        val deleteLocalAllSubcategoryData = PathBuilder.wrap(4, model
                .deleteAllLocalSubcategoryData(isLegacy = false))
                .subscribeOn(Schedulers.io())
        val getSubcategoryBookmarkFromApi = apiModel
                .getSubcategoryList(withDetail)
                .subscribeOn(Schedulers.io())

        // This is the same fetch-then-delete order as the news and video lists: local subcategory
        // rows are cleared only after a successful server response.
        return getSubcategoryBookmarkFromApi
                .flatMap { response: MemberXBookmarkSubcategoryListBean -> deleteLocalAllSubcategoryData.map { response } }
                .flatMap( BookmarkSyncAction(this, 1) )
                .map( ResponseMapper.subcategoryBookmarkListMapper )
    }
    override fun getSubcategoryBookmarkBean(id: Long): Single<MemberXBookmarkSubcategoryBean> {
        // The disabled path mirrors addSubcategoryWithCheck by returning the converted placeholder
        // instead of reading the store.
        if (!isEnabled) return Single.just(emptySubcategory.toBookmark())
        return model.getSubcategoryBookmarkBean(id)
    }

    /**
     * 將網路上的新聞書籤資料比對本地，轉換成最新的書籤資料
     */
    override fun syncNewsWithServer(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>> {
        etLog.d("[syncNewsWithServer]")
        // This reads rows with isLegacy = true, unlike getLocalNewsList, which uses false. The
        // rows pass through BookmarkSyncAction, the result is wrapped by PathBuilder, and then
        // BookmarkListMapper applies withDetail. An error at any stage fails the whole Single.
        return PathBuilder.wrap(2, model
                .getAllLocalNewsData(isLegacy = true)
                .flatMap( BookmarkSyncAction(this, 4) ))
                .flatMap( BookmarkListMapper(
                        this,
                        withDetail,
                        0) )
    }

    /**
     * 將網路上的影音書籤資料比對本地，轉換成最新的書籤資料
     */
    override fun syncVideoWithServer(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>> {
        // This is the video counterpart of syncNewsWithServer and reads legacy local video rows.
        // It has no enable check and no log line.
        return PathBuilder.wrap(5, model
                .getAllLocalVideoData(isLegacy = true)
                .flatMap( BookmarkSyncAction(this, 8) ))
                .flatMap( BookmarkListMapper(
                        this,
                        withDetail,
                        2) )
    }

    override fun syncSubcategoryWithServer(withDetail: Boolean): Single<List<MemberXBookmarkSubcategoryBean>> {
        if (!isEnabled) return Single.just(emptyList())
        // Returning before the legacy read means no subcategory sync or mapping happens when
        // support is off.
        return PathBuilder.wrap(3, model
                .getAllLocalSubcategoryData(isLegacy = true)
                .flatMap( BookmarkSyncAction(this, 6) ))
                .flatMap( BookmarkListMapper(
                        this,
                        withDetail,
                        1) )
    }
    // This reads non-legacy rows straight from the model, with no subscribeOn, so threading is
    // left to the caller.
    override fun getLocalVideoList(): Single<List<VideoBookmarkEntity>> {
        return model
                .getAllLocalVideoData(isLegacy = false)
    }
    override fun getLocalNewsList(): Single<List<NewsBookmarkEntity>> {
        return model
                .getAllLocalNewsData(isLegacy = false)
    }
    // The three deletes each run on io and are zipped, so the result arrives only after all three
    // finish, and any single failure fails it. The counts are summed: for example, 3 news, 2 video
    // and 1 subcategory give 3+2=5, then 5+1=6. Subcategory rows are cleared here even when
    // isEnabled is false.
    override fun deleteAllLocalData(): Single<Int>{
        return model
                .deleteAllLocalNewsData(isLegacy = false)
                .subscribeOn(Schedulers.io())
                .zipWith(
                        model.deleteAllLocalVideoData(isLegacy = false).subscribeOn(Schedulers.io()),
                        BiFunction { t1:Int, t2:Int -> t1+t2 }
                )
                .zipWith(
                        model.deleteAllLocalSubcategoryData(isLegacy = false).subscribeOn(Schedulers.io()),
                        BiFunction { t1:Number, t2:Int -> t1.toInt()+t2 }
                    )
    }
    override fun getLocalSubcategoryList(): Single<List<SubcategoryBookmarkEntity>> {
        // When support is off, an empty list is returned and the local store is not read.
        if (!isEnabled) return Single.just(emptyList())

        return model.getAllLocalSubcategoryData(isLegacy = false)
    }

    // Koin resolves this lazily on first access and passes logTag as the parameter, so each
    // repository gets its model built with its own tag.
    internal val model: IBookmarkModel by inject { parametersOf(logTag) }
    internal val apiModel: IBookmarkApiModel by inject { parametersOf(logTag) }

    // Subcategory bookmarks are only handled when this is true; otherwise empty results are returned
    private val isEnabled: Boolean by lazy { HelperFactoryLambda.subcategorySupportProvider() as Boolean }
    // This is the placeholder entity, with zero numeric fields and empty text fields, that the
    // disabled subcategory paths convert with toBookmark instead of reading real data.
    private val emptySubcategory = SubcategoryBookmarkEntity(0L,"","","","",0L,0L,"",0L,0L)
}
