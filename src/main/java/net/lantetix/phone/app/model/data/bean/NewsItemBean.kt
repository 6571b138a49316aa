/*
 * Holds one news list item that serves as adapter data, can be serialized, and is tracked for
 * have-read state. The extension functions below copy its current fields into a have-read record,
 * bookmark and list database entities, a trimmed bean and a bookmark request.
 */
package net.lantetix.phone.app.model.data.bean

import java.io.Serializable

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity

data class NewsItemBean(

    /**
     * 新聞類型
     */
    var type: Short,

    override var id: Long,

    var title: String,

    var image: String,

    var isVideo: Boolean,

    var isAdult: Boolean,

    var date: Long,

    var reactionList: List<ReactionCountBean>,

    var position: Int

) : AdapterData, Serializable, HaveReadIdModel.IHaveReadAccess {

    companion object {
        const val WIDGET_DUMMY_NEWS_ID = -100L
    }

    /**
     * Dummy status depends only on the id, so setting id to WIDGET_DUMMY_NEWS_ID alone switches
     * the adapter type.
     */
    private val isDummyNewsType
        get() = (id == WIDGET_DUMMY_NEWS_ID)

    // 21: widget placeholder news, 20: regular news
    override val adapterDataType: Int
        get() = if (isDummyNewsType) AdapterData.TYPE_DUMMY_NEWS else AdapterData.TYPE_NEWS

    /**
     * Because it is declared in the body, it is left out of equals, hashCode and copy, so a copied
     * bean starts unread.
     */
    override var isHaveRead: Boolean = false

    // Fixed to the id at construction time
    override val identifier: Long = id

    /**
     * Rebuilt from the current id on every read, so after id is reassigned it can disagree with
     * identifier, which keeps the first id.
     */
    override val haveReadBean: HaveReadBean
        get() = toHaveRead()
}

internal fun NewsItemBean.toHaveRead(): HaveReadBean = HaveReadBean(
    1,
    id,
    type
)

fun NewsItemBean.toNewsBookmarkEntity(
    favoriteId: Long,
    bookmarkTime: Long
) =
    NewsBookmarkEntity(
        type.toInt(),
        id,
        title,
        image,
        isAdult,
        isVideo,
        date,
        bookmarkTime,
        favoriteId
    )

/**
 * The position parameter, not the bean's own position field, goes into the entity. reactionList is
 * stored as JSON, or as an empty string if toJson returns null.
 */
fun NewsItemBean.toListNewsEntity(
    chsType: Int,
    subMenuId: Long,
    listId: Long,
    createTime: Long,
    position: Int
) =
    ListNewsEntity(
        chsType,
        subMenuId,
        listId,
        type.toInt(),
        id,
        title,
        image,
        isAdult,
        isVideo,
        date,
        createTime,
        position,
        0,
        -1,
        0L,
        0,
        EtGsonUtils.toJson(reactionList) ?: ""
    )

fun NewsItemBean.toTrimmedNews() = TrimmedNewsBean(
    id,
    type,
    title,
    isAdult,
    reactionList
)

fun NewsItemBean.toAddBookmarkData() =
    MemberXAddBookmarkReqVo.News().apply {
        // The this@ label is needed where the request object has a property of the same name,
        // which would otherwise shadow the bean's.
        title = this@toAddBookmarkData.title
        img = image
        isAdult = this@toAddBookmarkData.isAdult
        dateSec = date.millisToSec()
        isVideo = this@toAddBookmarkData.isVideo
    }
