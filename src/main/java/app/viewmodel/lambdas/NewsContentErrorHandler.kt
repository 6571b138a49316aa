/*
 * On a failure loading one news item, sets that news id's content to the shared error content bean
 * defined on INewsContentViewModel.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.INewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

internal class NewsContentErrorHandler(private val viewModel: NewsContentViewModel, private val newsId: Long) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.setNewsContent(newsId, INewsContentViewModel.errorNewsContentBean)
    }
}
