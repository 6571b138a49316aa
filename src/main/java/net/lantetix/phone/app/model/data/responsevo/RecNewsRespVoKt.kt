@file:JvmName("RecNewsRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.database.entity.ListNewsEntity

/** 轉成列表新聞 Entity. */
fun RecNewsRespVo.RecNews.toEntity(chsType: Int,
                                   subMenuId: Long,
                                   listId: Long,
                                   createTime: Long,
                                   position: Int
) : ListNewsEntity =
    ListNewsEntity(
        chsType = chsType, subMenuId = subMenuId, listId = listId,
        type = type!!.toInt(), id = id!!,
        title = title!!, img = img!!,
        isAdult = isAdult!!, isVideo = isVideo!!,
        publishTime = dateSec.secToMillis(),
        createTime = createTime, position = position,
        0, -1, 0L, 0,
        topMoodList = EtGsonUtils.toJson(reactions!!) ?: ""
    )
