/*
 * Holds one point-shop item that can be passed through a Parcel, and converts it into the
 * member-center shop's row model with a position supplied by the caller.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean

/**
 * The conversion below drops endTime, modifyTime and category; they are not carried over to the
 * row model.
 */
@Parcelize
data class PointItemBean(
    var id: String,
    var title: String,
    var img: String,
    var redeemPoint: Int,
    var originPoint: Int,
    var startTime: Long,
    var endTime: Long,
    var modifyTime: Long,
    var quantity: Int,
    var category: String
) : Parcelable

/**
 * 轉換為會員中心點數商城的項目, [position] being the row's identifier.
 */
fun PointItemBean.toItemInfo(position: Long) = MemberCenterPointShopBean.ItemInfoBean(
    position = position,
    id = id,
    title = title,
    image = img,
    quantity = quantity,
    originPoint = originPoint,
    startTime = startTime,
    redeemPoint = redeemPoint
)
