/*
 * One callback class whose type picks what invoke does: type 0 turns an add-bookmark response into
 * a local news bookmark insert, type 1 calls addNews after an error, and any other type builds a
 * TextureView. param1 and param2 change meaning with the type, so each branch casts them to the
 * classes it expects, and a mismatch throws ClassCastException. apply lets the object also act as
 * an RxJava Function by casting invoke's result to a SingleSource.
 */
package app.repository.callbacks

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import android.content.Context
import android.view.TextureView
import app.api.lambda.ResponseMapper
import app.api.lambda.ArgMapFunction
import app.video.SurfaceTextureListener
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toNewsBookmarkEntity
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

internal class NewsBookmarkActions(
    private val type: Int,
    private val subjectId: Long,
    private val param1: Any?,
    private val param2: Any?
) : (Any?) -> Any?, Function<Any?, SingleSource<MemberXBookmarkNewsBean>> {

    /**
     * Always selects type 1, with the bookmark stored as param1 and the repository as param2.
     */
    constructor(
        repository: BookmarkRepository,
        bookmark: NewsItemBean,
        subjectId: Long
    ) : this(1, subjectId, bookmark, repository)

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): SingleSource<MemberXBookmarkNewsBean> = invoke(t) as SingleSource<MemberXBookmarkNewsBean>

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val result = p1 as MemberXAddBookmarkBean
                val entity = (param1 as NewsItemBean).toNewsBookmarkEntity(
                    result.favoriteId, subjectId
                )
                (param2 as BookmarkRepository).model.insertOrUpdateNews(entity)
                    .map(ArgMapFunction(27, ResponseMapper.newsBookmarkMapper))
            }
            1 -> {
                // The cast only checks that the input is a Throwable; the error itself is not
                // used.
                p1 as Throwable
                (param2 as BookmarkRepository).addNews(param1 as NewsItemBean, subjectId)
            }
            else -> {
                // Builds the texture view and hands the configured listener to the callback
                val context = p1 as Context
                val view = TextureView(context)
                val listener = param1 as SurfaceTextureListener
                (param2 as (SurfaceTextureListener) -> Unit)(listener.apply {
                    // The listener gets this object's subjectId before the callback receives it
                    // and before it is attached to the view.
                    this.subjectId = this@NewsBookmarkActions.subjectId
                })
                view.surfaceTextureListener = listener
                view
            }
        }
    }
}
