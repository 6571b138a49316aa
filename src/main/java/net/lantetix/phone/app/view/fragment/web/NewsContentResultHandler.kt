/*
 * Routes a result to one fragment method chosen by type. The casts are unchecked, so a payload of
 * the wrong kind throws.
 */
package net.lantetix.phone.app.view.fragment.web

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean

internal class NewsContentResultHandler(
    private val fragment: NewsContentFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (type) {
            0 -> fragment.onBookmarkChanged(result as MemberXBookmarkNewsBean)
            // Loading shows for any value other than 2, null included. For example, 1 gives true
            // and 2 gives false.
            1 -> fragment.showProgressLoading(result as Int? != 2)
            // Casts to non-null types throw when the result is null.
            2 -> fragment.showErrorMessageDialog(result as String)
            else -> fragment.onNewsContentLoaded(result as NewsContentBean)
        }
    }
}
