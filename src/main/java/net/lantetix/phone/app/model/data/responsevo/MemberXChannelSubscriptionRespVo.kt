/*
 * Two id lists, sort and hidden, whose getters never return null.
 */
package net.lantetix.phone.app.model.data.responsevo

class MemberXChannelSubscriptionRespVo {
  var sort: List<Long>? = null
    get() = field ?: emptyList()

  var hidden: List<Long>? = null
    get() = field ?: emptyList()
}
