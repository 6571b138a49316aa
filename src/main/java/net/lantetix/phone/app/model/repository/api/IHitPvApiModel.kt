/*
 * Declares page-view and tracking hits. Every method returns nothing, so callers get neither a
 * result nor an error back. Each hit is keyed only by the ids, types, labels or URL passed in.
 */
package net.lantetix.phone.app.model.repository.api

interface IHitPvApiModel {
    fun hitNewsList()
    fun hitLiveVideo()
    fun hitNewsContent(newsId: Long, newsKind: Int)
    fun hitVideoContent(videoId: Long)
    fun hitEtCommentBoard(newsId: Long)
    fun hitLemonContent(newsId: Long, newsKind: Int)
    fun hitMemberPage()
    fun hitLeaderboard()
    fun hitVideoPlay(vid: Long, type: Int)
    fun hitByReqTag(reqTag: String)

    fun hitVideoTrack(videoId: Long, label: String)
    fun hitPetMemberPage()
    fun hitBoBuTingList()
    fun hitFbCommentBoard(newsId: Long)
    fun hitListAd(url: String)
    fun hitVideoAdTrack(bid: String?, bannerId: String?, label: String)
}
