/*
 * Converts a parsed NEInfoRespVo into the NEInfoBean model. toEvent reads each top-level field,
 * converts second-based times with secToMillis and colour strings with toColorOrNull, and hands
 * the nested vote info, realtime list and tabs to their own converters. @file:JvmName fixes the
 * class name that Java callers use for these top-level extensions. The response's own getters
 * already substitute defaults, so the !! on those fields cannot throw, while the tab and sub-item
 * assertions depend on how NETabsRespVo and NESubRespVo fill their values.
 */
@file:JvmName("NEInfoRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.common.extensions.toColorOrNull
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NETabBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean

fun NEInfoRespVo.toEvent(): NEInfoBean {
    // Vote info and realtime are converted only when present; otherwise the bean receives null for
    // them.
    val voteInfoLocal = voteInfo?.toVoteInfo()
    val realTimeLocal: RealTimeBean? = realTime?.toRealTime()

    val idChecked = id!!
    val titleChecked = title!!
    val imgChecked = img!!
    val linkUrlChecked = linkUrl!!
    val videoUrlChecked = videoUrl!!
    val ad2CodeChecked = ad2Code!!
    val ad2TimeChecked = ad2TimeSec.secToMillis()
    val tabsChecked = tabs!!.toTabList()
    val tabBgColorChecked = tabBgColor!!

    // This local shadows the tabBgColor property. The property was already read into
    // tabBgColorChecked, and the converted value goes into tabBgColorInt.
    val tabBgColor = tabBgColorChecked.toColorOrNull()

    return NEInfoBean(
        id = idChecked,
        title = titleChecked,
        img = imgChecked,
        linkUrl = linkUrlChecked,
        video = videoUrlChecked,
        ad2Code = ad2CodeChecked,
        ad2TimeMills = ad2TimeChecked,
        realTime = realTimeLocal,
        voteInfo = voteInfoLocal,
        tabs = tabsChecked,
        tabBgColorInt = tabBgColor
    )
}


private fun NEInfoRespVo.NEVoteInfo.toVoteInfo(): NEInfoBean.NEVoteInfoBean {
    val idChecked = id!!
    val maxChecked = max!!
    val isRepeatChecked = isRepeat!!
    val startTimeMillis = startTimeSec.secToMillis()
    val endTimeMillis = endTimeSec.secToMillis()
    val referStoreChecked = referStore!!
    val referUrlChecked = referUrl!!
    val referTextChecked = referText!!
    val referBtnTextChecked = referBtnText!!
    val imgBtnUrlChecked = imgBtnUrl!!
    val imgBtnDisabledUrlChecked = imgBtnDisabledUrl!!
    val iconBtnUrlChecked = iconBtnUrl!!
    val imgShareUrlChecked = imgShareUrl!!
    val imgAdvanceUrlChecked = imgAdvanceUrl!!
    val imgLiveUrlChecked = imgLiveUrl!!
    val imgCloseUrlChecked = imgCloseUrl!!
    val imgRepechageUrlChecked = imgRepechageUrl!!
    val imgPlusUrlChecked = imgPlusUrl!!
    val imgMinusUrlChecked = imgMinusUrl!!
    // Each colour local shadows its property, but the right-hand name still resolves to the
    // property because a local is not in scope in its own initializer. These properties have no
    // defaulting getter, so toColorOrNull may be called on null.
    val textColor1 = textColor1.toColorOrNull()
    val textColor2 = textColor2.toColorOrNull()
    val textColor3 = textColor3.toColorOrNull()
    val textColor4 = textColor4.toColorOrNull()
    val voteColor = voteColor.toColorOrNull()
    val fullBgUrlChecked = fullBgUrl!!
    val votingRuleTextChecked = votingRuleText!!
    val votingRuleUrlChecked = votingRuleUrl!!


    return NEInfoBean.NEVoteInfoBean(
        id = idChecked,
        max = maxChecked,
        isRepeat = isRepeatChecked,
        startTime = startTimeMillis,
        endTime = endTimeMillis,
        referStore = referStoreChecked,
        referUrl = referUrlChecked,
        referText = referTextChecked,
        referBtnText = referBtnTextChecked,
        imgBtnUrl = imgBtnUrlChecked,
        imgBtnDisabledUrl = imgBtnDisabledUrlChecked,
        iconBtnUrl = iconBtnUrlChecked,
        imgShareUrl = imgShareUrlChecked,
        imgAdvanceUrl = imgAdvanceUrlChecked,
        imgLiveUrl = imgLiveUrlChecked,
        imgCloseUrl = imgCloseUrlChecked,
        imgRepechageUrl = imgRepechageUrlChecked,
        imgPlusUrl = imgPlusUrlChecked,
        imgMinusUrl = imgMinusUrlChecked,
        textColor1Int = textColor1,
        textColor2Int = textColor2,
        textColor3Int = textColor3,
        textColor4Int = textColor4,
        voteColorInt = voteColor,
        fullBgUrl = fullBgUrlChecked,
        votingRuleText = votingRuleTextChecked,
        votingRuleUrl = votingRuleUrlChecked
    )
}


/**
 * Maps each tab one-to-one and keeps the server order. A null field throws NullPointerException at
 * the first occurrence, which aborts the whole toEvent conversion.
 */
fun List<NETabsRespVo>.toTabList(): List<NETabBean> = this.map {
    NETabBean(
        id = it.id!!,
        title = it.title!!,
        icon = it.icon!!,
        iconPressed = it.iconPressed!!,
        isFocus = it.isFocus!!,
        type = it.type!!,
        url = it.url!!,
        subList = it.subList!!.toSubList()
    )
}

/**
 * Sub-items are sorted by sort in descending order after mapping; for example, sorts 1, 3, 2 come
 * out as 3, 2, 1. Kotlin's sort is stable, so equal sort values keep their input order.
 */
fun List<NESubRespVo>.toSubList(): List<NETabBean.SubBean> = map {
    NETabBean.SubBean(
        title = it.title!!,
        isFocus = it.isFocus!!,
        type = it.type!!,
        sort = it.sort!!
    )
}.sortedByDescending { it.sort }
