/*
 * Mutable record of a read news item, identified by cid, newsId and newsType.
 */
package net.lantetix.phone.app.model.data.bean

data class HaveReadBean(
    var cid: Short,
    var newsId: Long,
    var newsType: Short)
