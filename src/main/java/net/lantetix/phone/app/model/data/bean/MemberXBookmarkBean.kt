package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * subId is a Long narrowed to Int, so values above Int range wrap silently.
 */
fun MemberXBookmarkNewsBean.toEntity(): NewsBookmarkEntity {
    return NewsBookmarkEntity(
        id = subId.toInt(),
        mainId = mainId,
        title = title,
        img = img,
        isAdult = isAdult,
        isVideo = isVideo,
        date = date,
        bookmarkTime = bookmarkTime,
        favoriteId = favoriteId
    )
}

fun MemberXBookmarkVideoBean.toEntity(): VideoBookmarkEntity {
    return VideoBookmarkEntity(
        mainId = mainId,
        title = title,
        img = img,
        isAdult = isAdult,
        date = date,
        bookmarkTime = bookmarkTime,
        favoriteId = favoriteId
    )
}

/**
 * subId.toShort() keeps only the low 16 bits, e.g. 70000 becomes 4464. Images are always left
 * empty.
 */
fun Iterable<IMemberXBookmarkItem>.toTrimmedNewsList(): List<TrimmedNewsBean> {
    return map { data ->  TrimmedNewsBean (
            id = data.mainId,
            subCatId = data.subId.toShort(),
            title = data.title,
            isAdult = data.isAdult,
            imageList = emptyList()
    )}
}

/**
 * Only id, videoDate, bookmarkTime and favoriteId carry data; the rest are blank strings or zero.
 */
fun MemberXBookmarkSubcategoryBean.toEntity(): SubcategoryBookmarkEntity {
    return SubcategoryBookmarkEntity(
        id = mainId,
        subId = "",
        catId = "",
        title = "",
        image = "",
        updateTime = 0,
        videoDate = firstVideoCreateTime,
        shareLink = "",
        bookmarkTime = bookmarkTime,
        favoriteId = favoriteId
    )
}
