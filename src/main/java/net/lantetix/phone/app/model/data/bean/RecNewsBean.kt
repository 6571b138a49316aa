/*
 * Recommended news items together with the request's session, client and paging details.
 */
package net.lantetix.phone.app.model.data.bean

data class RecNewsBean(
    var info: Info,
    var recNewsList: List<NewsItemBean>
) {
    class Info(
        var session: String,
        var clientId: String,
        var segment: String,
        var page: Int,
        var size: Int
    )
}
