/*
 * Wraps the list of benefit sections; getInfo returns an empty list in place of null.
 */
package net.lantetix.phone.app.model.data.responsevo

class BenefitSectionRespVo {

  private var info: List<BenefitSectionInfoRespVo>? = null

  fun getInfo(): List<BenefitSectionInfoRespVo>? {
    return this.info ?: listOf()
  }

  fun setInfo(info: List<BenefitSectionInfoRespVo>?) {
    this.info = info
  }
}
