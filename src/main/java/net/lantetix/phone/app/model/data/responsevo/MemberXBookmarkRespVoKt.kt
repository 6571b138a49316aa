/*
 * Converts the news, video and channel bookmark responses into list beans, and the type argument
 * of MemberXBaseInfoRespVo picks the overload. Each overload reads info and passes the string ids
 * through toLongOrElse with 0L as the fallback. Second values go through secToMillis. The count
 * and list are then wrapped with toResponse(). A null info or data gives count 0 and an empty
 * list.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.toLongOrElse
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean

fun MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>.toBookmarkListBean()
    : MemberXBookmarkNewsListBean {
  val newData = info
  // The getter for count already turns null into 0, and the elvis here covers a null info.
  val bookmarkCount = newData?.count ?: 0

  val news: List<MemberXBookmarkNewsBean> = newData?.data?.map { data ->
    val newsParam = data.param ?: MemberXBookmarkRespVo.News()
    MemberXBookmarkNewsBean(
        favoriteId = data.favoriteId.toLongOrElse(0L),
        campaign = data.campaign!!,
        mainId = data.mainId.toLongOrElse(0L),
        subId = data.subId.toLongOrElse(0L),
        bookmarkTime = data.bookmarkTimeSec.toLongOrElse(0L).secToMillis(),
        title = newsParam.title!!,
        img = newsParam.img!!,
        isAdult = newsParam.isAdult!!,
        date = newsParam.dateSec.secToMillis(),
        isVideo = newsParam.isVideo!!
    )
  } ?: emptyList()

  val response = toResponse()
  return MemberXBookmarkNewsListBean(bookmarkCount, news, response)
}

fun MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>.toBookmarkListBean()
    : MemberXBookmarkVideoListBean {
  val newData = info
  val bookmarkCount = newData?.count ?: 0

  val videos: List<MemberXBookmarkVideoBean> = newData?.data?.map { data ->
    val videoParam = data.param ?: MemberXBookmarkRespVo.Video()
    MemberXBookmarkVideoBean(
        favoriteId = data.favoriteId.toLongOrElse(0L),
        campaign = data.campaign!!,
        mainId = data.mainId.toLongOrElse(0L),
        subId = data.subId.toLongOrElse(0L),
        bookmarkTime = data.bookmarkTimeSec.toLongOrElse(0L).secToMillis(),
        title = videoParam.title!!,
        img = videoParam.img!!,
        isAdult = videoParam.isAdult!!,
        date = videoParam.publishTimeSec.secToMillis(),
        playTime = videoParam.playTimeSec.secToMillis()
    )
  } ?: emptyList()

  val response = toResponse()
  return MemberXBookmarkVideoListBean(bookmarkCount, videos, response)
}

fun MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>.toBookmarkListBean()
    : MemberXBookmarkSubcategoryListBean {
  val newData = info
  val bookmarkCount = newData?.count ?: 0

  // Channel entries have no param, so every value comes from Data itself, including
  // firstVideoCreateTimeSec from sub3_id.
  val channels: List<MemberXBookmarkSubcategoryBean> = newData?.data?.map { data ->
    MemberXBookmarkSubcategoryBean(
        favoriteId = data.favoriteId.toLongOrElse(0L),
        campaign = data.campaign!!,
        mainId = data.mainId.toLongOrElse(0L),
        subId = data.subId.toLongOrElse(0L),
        bookmarkTime = data.bookmarkTimeSec.toLongOrElse(0L).secToMillis(),
        firstVideoCreateTime = data.firstVideoCreateTimeSec.toLongOrElse(0L).secToMillis()
    )
  } ?: emptyList()

  val response = toResponse()
  return MemberXBookmarkSubcategoryListBean(bookmarkCount, channels, response)
}
