/*
 * Forwards a result for newsId to NewsContentViewModel, with type choosing how the argument is
 * read.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

/**
 * Passes bookmark and content results to [NewsContentViewModel].
 */
class NewsContentBookmarkHandler(
    val viewModel: NewsContentViewModel,
    val newsId: Long,
    val type: Int
) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            // Type 0 stores the fetched bookmark, which may be null; type 1 ignores the argument
            // and clears the bookmark; other types set the news content.
            0 -> viewModel.setBookmarkBean(
                newsId,
                p1 as MemberXBookmarkNewsBean?
            )
            1 -> viewModel.setBookmarkBean(newsId, null)
            else -> viewModel.setNewsContent(newsId, p1 as NewsContentBean)
        }
    }
}
