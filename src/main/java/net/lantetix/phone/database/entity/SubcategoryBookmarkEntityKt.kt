/*
 * Turns a stored subcategory bookmark into a batch-add request item, a member bookmark bean or a
 * SubcategoryBean. Both bookmark forms tag the result with
 * EtAppController.bookmarkSubcategoryCampaign and use the entity id as the main id. The JvmName
 * keeps the class name Java callers see fixed.
 */
@file:JvmName("SubcategoryBookmarkEntityKt")

package net.lantetix.phone.database.entity

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.responsevo.SubcategoryRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubcategory
import net.lantetix.phone.utils.EtAppController

/**
 * The bookmark time and the first-video time both pass through millisToSec.
 * firstVideoCreateTimeSec is set after construction, not through the constructor.
 */
fun SubcategoryBookmarkEntity.toBatchBookmarkData(): MemberXBatchAddBookmarksReqVo.Data<Any?> {
    return MemberXBatchAddBookmarksReqVo.Data<Any?>(
            EtAppController.bookmarkSubcategoryCampaign,
            id,
            createTime.millisToSec()
    ).apply {
        firstVideoCreateTimeSec = firstVideoUpdateTime.millisToSec()
    }
}

/**
 * Unlike the batch form, this keeps the times as stored, and the fourth argument is fixed at 0L.
 */
fun SubcategoryBookmarkEntity.toBookmark(): MemberXBookmarkSubcategoryBean =
        MemberXBookmarkSubcategoryBean(
                favoriteId,
                EtAppController.bookmarkSubcategoryCampaign,
                id,
                0L,
                createTime,
                firstVideoUpdateTime)

/**
 * Copies every stored field except createTime and favoriteId into a SubcategoryRespVo, then uses
 * that response's own toSubcategory to build the bean.
 */
fun SubcategoryBookmarkEntity.toSubcategory(): SubcategoryBean {
    val respVo = SubcategoryRespVo().apply {
        id = this@toSubcategory.id
        title = this@toSubcategory.title
        description = this@toSubcategory.description
        url = this@toSubcategory.url
        icon = this@toSubcategory.icon
        updateTime = this@toSubcategory.updateTime
        firstVideoUpdateTime = this@toSubcategory.firstVideoUpdateTime
        img = this@toSubcategory.img
    }
    return respVo.toSubcategory()
}
