package net.lantetix.phone.app.model.data.bean

/**
 * A member bookmark as the server keeps it: favoriteId is the server's key, campaign the bookmark
 * kind (news, video or subcategory), mainId/subId the bookmarked item.
 */
interface IMemberXBookmark {
    var favoriteId: Long
    var campaign: String
    var mainId: Long
    var subId: Long
    var bookmarkTime: Long
}
