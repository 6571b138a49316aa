/*
 * Holds one benefit item as Gson parses it from JSON. Gson writes the private fields directly and
 * uses the SerializedName keys for the snake_case ones. Each getter replaces a missing value with
 * a default, so callers such as toItem always get a non-null result even though the return types
 * stay nullable. Setters store whatever they receive, including null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class BenefitSectionItemRespVo {

  private var id: String? = null
  private var img: String? = null
  private var title: String? = null
  private var ehscoin: Int? = null
  @SerializedName("reward_coins")
  private var rewardCoins: Int? = null
  @SerializedName("price_discount")
  private var priceDiscount: Int? = null
  @SerializedName("discount_percentage")
  private var discountPercentage: String? = null
  @SerializedName("start_time")
  private var startTimeSec: Long? = null
  @SerializedName("end_time")
  private var endTimeSec: Long? = null
  private var category: String? = null
  /**
   * A missing type reads back as -1, not 0 as the other numeric fields do, so -1 marks an absent
   * type.
   */
  private var type: Int? = null
  @SerializedName("modify_time")
  private var modifyTimeSec: Long? = null

  /**
   * Returns an empty string when id is null; every getter below follows the same pattern and falls
   * back at read time.
   */
  fun getId(): String? {
    return this.id ?: ""
  }

  fun getImg(): String? {
    return this.img ?: ""
  }

  fun getTitle(): String? {
    return this.title ?: ""
  }

  fun getEhscoin(): Int? {
    return this.ehscoin ?: 0
  }

  fun getRewardCoins(): Int? {
    return this.rewardCoins ?: 0
  }

  fun getPriceDiscount(): Int? {
    return this.priceDiscount ?: 0
  }

  fun getDiscountPercentage(): String? {
    return this.discountPercentage ?: ""
  }

  fun getStartTimeSec(): Long? {
    return this.startTimeSec ?: 0L
  }

  fun getEndTimeSec(): Long? {
    return this.endTimeSec ?: 0L
  }

  fun getCategory(): String? {
    return this.category ?: ""
  }

  fun getType(): Int? {
    return this.type ?: -1
  }

  fun getModifyTimeSec(): Long? {
    return this.modifyTimeSec ?: 0L
  }

  /**
   * Setting null does not store a default, so the matching getter supplies its fallback again on
   * the next read.
   */
  fun setId(id: String?) {
    this.id = id
  }

  fun setImg(img: String?) {
    this.img = img
  }

  fun setTitle(title: String?) {
    this.title = title
  }

  fun setEhscoin(ehscoin: Int?) {
    this.ehscoin = ehscoin
  }

  fun setRewardCoins(rewardCoins: Int?) {
    this.rewardCoins = rewardCoins
  }

  fun setPriceDiscount(priceDiscount: Int?) {
    this.priceDiscount = priceDiscount
  }

  fun setDiscountPercentage(discountPercentage: String?) {
    this.discountPercentage = discountPercentage
  }

  fun setStartTimeSec(startTimeSec: Long?) {
    this.startTimeSec = startTimeSec
  }

  fun setEndTimeSec(endTimeSec: Long?) {
    this.endTimeSec = endTimeSec
  }

  fun setCategory(category: String?) {
    this.category = category
  }

  fun setType(type: Int?) {
    this.type = type
  }

  fun setModifyTimeSec(modifyTimeSec: Long?) {
    this.modifyTimeSec = modifyTimeSec
  }
}
