/*
 * Converts a stored list row back into a NewsItemBean, decoding the JSON mood column on the way.
 */
package net.lantetix.phone.database.entity

import com.google.gson.reflect.TypeToken

import kotlin.collections.emptyList

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

fun ListNewsEntity.toBean(): NewsItemBean {
    // A null parse result becomes an empty list.
    val moodList = EtGsonUtils.fromJson<List<ReactionCountBean>>(
        topMoodList,
        object : TypeToken<List<ReactionCountBean>>() {}.type
    ) ?: emptyList<ReactionCountBean>()
    // toShort truncates type, and chsType, subMenuId, listId, createTime, dataType, videoType,
    // playTime and pics are not passed on.
    val news = NewsItemBean(
        type.toShort(),
        id,
        title,
        img,
        isVideo,
        isAdult,
        publishTime,
        moodList,
        position
    )
    return news
}
