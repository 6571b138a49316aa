/*
 * Wraps the two subscription lists with resp into a bean, and the getters' empty-list defaults
 * give the !! calls non-null values.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun MemberXChannelSubscriptionRespVo.toMemberXChannelSubscription(
  resp: MemberXResponseBean
): MemberXChannelSubscriptionBean {
  return MemberXChannelSubscriptionBean(sort!!, hidden!!, resp)
}
