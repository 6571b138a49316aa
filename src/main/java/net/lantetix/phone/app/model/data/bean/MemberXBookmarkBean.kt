/*
 * Maps bookmark beans from the member service into local database entities and a trimmed news
 * list. Each function is a pure mapping that builds one new object per input and shares no state
 * with the others.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

fun MemberXBookmarkNewsBean.toEntity(): NewsBookmarkEntity {
    return NewsBookmarkEntity(
        type = subId.toInt(),
        id = mainId,
        title = title,
        img = img,
        isAdult = isAdult,
        hasVideo = isVideo,
        publishTime = date,
        createTime = bookmarkTime,
        favoriteId = favoriteId
    )
}

fun MemberXBookmarkVideoBean.toEntity(): VideoBookmarkEntity {
    return VideoBookmarkEntity(
        id = mainId,
        title = title,
        img = img,
        isAdult = isAdult,
        publishTime = date,
        createTime = bookmarkTime,
        favoriteId = favoriteId
    )
}

/**
 * subId.toShort() keeps only the low 16 bits, e.g. 70000 becomes 4464. Reactions are always left
 * empty.
 */
fun Iterable<IMemberXBookmarkItem>.toTrimmedNewsList(): List<TrimmedNewsBean> {
    // Only members of IMemberXBookmarkItem are read, so news, video or subcategory items can all
    // be passed, and an empty input gives an empty list.
    return map { data ->  TrimmedNewsBean (
            id = data.mainId,
            type = data.subId.toShort(),
            title = data.title,
            isAdult = data.isAdult,
            reactionsList = emptyList()
    )}
}

/**
 * Only id, firstVideoUpdateTime, createTime and favoriteId carry data; the rest are blank strings or zero.
 */
fun MemberXBookmarkSubcategoryBean.toEntity(): SubcategoryBookmarkEntity {
    return SubcategoryBookmarkEntity(
        id = mainId,
        title = "",
        description = "",
        url = "",
        icon = "",
        updateTime = 0,
        firstVideoUpdateTime = firstVideoCreateTime,
        img = "",
        createTime = bookmarkTime,
        favoriteId = favoriteId
    )
}
