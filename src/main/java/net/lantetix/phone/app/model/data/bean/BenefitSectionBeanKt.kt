/*
 * Extension functions decide whether a benefit section and its see-all link should show, and
 * convert one section item into the shop adapter's item info, with the caller supplying the
 * position.
 */
@file:JvmName("BenefitSectionBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean

/**
 * 是否需要顯示
 */
fun BenefitSectionBean.showSection(): Boolean {
    return !title.isBlank() && itemList.isNotEmpty()
}

/**
 * 是否需要顯示 查看更多
 */
fun BenefitSectionBean.showSeeAll(): Boolean {
    // The title must hold non-space text, but a link of only spaces still passes.
    return !showMoreTitle.isBlank() && showMoreLink.isNotEmpty()
}

/**
 * 轉換為合作商城資訊
 */
fun BenefitSectionItemBean.toItemInfo(position: Long): MemberCenterBenefitShopBean.ItemInfoBean {
    // Arguments are positional, so their order must match the constructor's parameter order.
    return MemberCenterBenefitShopBean.ItemInfoBean(
        position,
        id,
        title,
        img,
        ehscoin,
        rewardCoins,
        priceDiscount,
        discountPercentage,
        startTime, endTime, modifyTime,
        type, category
    )
}
