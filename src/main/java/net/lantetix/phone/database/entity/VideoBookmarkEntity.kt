/*
 * Defines the Room table for video bookmarks, plus three conversions from a stored row: a
 * batch-add request item, a member bookmark bean and a VideoBean. The companion's column constants
 * are shared by the annotations and FIELD_MAP. Both bookmark conversions tag their result with
 * EtAppController.bookmarkVideoCampaign and use the row id as the main id.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.utils.EtAppController

/**
 * As a data class, its equality and hashCode cover all seven columns, so two rows with the same id
 * but different titles are not equal.
 */
@Entity(tableName = VideoBookmarkEntity.TABLE_NAME)
data class VideoBookmarkEntity(
        @ColumnInfo(name = ID)
        @PrimaryKey
        var id: Long,
        @ColumnInfo(name = TITLE)
        var title: String,
        @ColumnInfo(name = IMAGE)
        var img: String,
        @ColumnInfo(name = IS_ADULT)
        var isAdult: Boolean,
        @ColumnInfo(name = PUBLISH_TIME)
        var publishTime: Long,
        @ColumnInfo(name = CREATE_TIME)
        var createTime: Long,
        @ColumnInfo(name = FAVORITE_ID, defaultValue = "0")
        var favoriteId: Long
) {
    companion object {
        const val TABLE_NAME = "VideoBookmark"

        const val ID = "id"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val IS_ADULT = "is_adult"
        const val PUBLISH_TIME = "publish_time"
        const val CREATE_TIME = "create_time"
        const val FAVORITE_ID = "favorite_id"

        /**
         * Lists all seven columns with their SQLite types. is_adult is INTEGER because Room stores
         * a Boolean as 0 or 1.
         */
        val FIELD_MAP = HashMap<String, String>(6).apply {
            put(ID, "INTEGER")
            put(TITLE, "TEXT")
            put(IMAGE, "TEXT")
            put(IS_ADULT, "INTEGER")
            put(PUBLISH_TIME, "INTEGER")
            put(CREATE_TIME, "INTEGER")
            put(FAVORITE_ID, "INTEGER")
        }

        val PRIMARY_KEYS = arrayOf(ID)
    }
}

/**
 * Fills the request item with the campaign, the id and the bookmark time, then attaches a Video
 * param with the title, image, adult flag and publish time. Both times pass through millisToSec,
 * unlike toBookmark, which keeps them as stored.
 */
fun VideoBookmarkEntity.toBatchBookmarkData() = MemberXBatchAddBookmarksReqVo
    .Data<MemberXBatchAddBookmarksReqVo.Video>(
        campaign = EtAppController.bookmarkVideoCampaign,
        mainId = this.id,
        bookmarkTimeSec = this.createTime.millisToSec()
    ).apply {
        param = MemberXBatchAddBookmarksReqVo.Video().apply {
        title = this@toBatchBookmarkData.title
        img = this@toBatchBookmarkData.img
        isAdult = this@toBatchBookmarkData.isAdult
        onlineTimeSec = this@toBatchBookmarkData.publishTime.millisToSec()
    }
}

/**
 * The entity id becomes the bean's mainId. subId and playTime are always 0L. Times stay in
 * milliseconds here.
 */
fun VideoBookmarkEntity.toBookmark() = MemberXBookmarkVideoBean(
        favoriteId = this.favoriteId,
        campaign = EtAppController.bookmarkVideoCampaign,
        mainId = this.id,
        subId = 0L,
        bookmarkTime = this.createTime,
        title = this.title,
        img = this.img,
        isAdult = this.isAdult,
        date = this.publishTime,
        playTime = 0L
    )

/**
 * Copies only id, title, img, isAdult and the publish time into a FrBoBuTing005RespVo, passing
 * publishTime through millisToSec into dateSec. It then hands off to that object's toVideo, so
 * createTime and favoriteId are dropped.
 */
fun VideoBookmarkEntity.toVideo(): VideoBean {
    val frBoBuTing005RespVo = FrBoBuTing005RespVo().apply {
        this.id = this@toVideo.id
        this.title = this@toVideo.title
        this.img = this@toVideo.img
        this.isAdult = this@toVideo.isAdult
        this.dateSec = this@toVideo.publishTime.millisToSec()
    }

    return frBoBuTing005RespVo.toVideo()
}
