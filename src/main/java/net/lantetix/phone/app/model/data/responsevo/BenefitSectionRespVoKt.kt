/*
 * Maps the Gson response objects into app beans. toSections walks each section, toSection maps
 * that section's items through toItem, and toItem passes the defaulted getter values as
 * constructor arguments, converting the three times with secToMillis.
 */
@file:JvmName("BenefitSectionRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.BenefitSectionItemBean

fun BenefitSectionItemRespVo.toItem(): BenefitSectionItemBean {

  // These !! never throw, since every getter returns a default instead of null. Below, an image
  // "a.png" with modify time 1700 becomes "a.png?1700", which uses the seconds value, while a
  // blank image stays unchanged.
  val id = this.getId()!!
  val title = this.getTitle()!!

  // A non-blank image URL gets the modify time appended as its query
  val imageUrl = this.getImg()!!.takeIf { !it.isNotBlank() } ?: "${this.getImg()!!}?${this.getModifyTimeSec()}"

  val eHSCoin = this.getEhscoin()!!
  val rewardCoins = this.getRewardCoins()!!
  val priceDiscount = this.getPriceDiscount()!!
  val discountPercentage = this.getDiscountPercentage()!!
  val type = this.getType()!!
  val startTimeMillis = this.getStartTimeSec()!!.secToMillis()
  val endTimeMillis = this.getEndTimeSec()!!.secToMillis()
  val modifyTimeMillis = this.getModifyTimeSec()!!.secToMillis()
  val category = this.getCategory()!!

  return BenefitSectionItemBean(
      id, title, imageUrl, eHSCoin, rewardCoins, priceDiscount,
      discountPercentage, type, startTimeMillis, endTimeMillis, modifyTimeMillis, category
  )
}

fun BenefitSectionInfoRespVo.toSection(): BenefitSectionBean {

  // These fields are read directly, not through defaulting getters, so a null itemList, title,
  // subtitle, showMoreTitle or showMoreLink throws NullPointerException.
  val items = this.itemList!!.map(BenefitSectionItemRespVo::toItem)

  val title = this.title!!
  val subtitle = this.subtitle!!
  val showMoreTitle = this.showMoreTitle!!
  val showMoreLink = this.showMoreLink!!

  return BenefitSectionBean(
      items, title, subtitle, showMoreTitle, showMoreLink
  )
}

fun BenefitSectionRespVo.toSections(): List<BenefitSectionBean> {
  return this.getInfo()!!.map(BenefitSectionInfoRespVo::toSection)
}
