package net.lantetix.phone.common.etprovider

import net.lantetix.phone.app.model.data.bean.MemberXBean
import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean

/**
 * interface for member x
 */
interface IEtMemberX : IMember {
    /**
     * element for fixed member info
     */
    val member: MemberXFixedBean

    /**
     * element for real time member info
     */
    val memberInfo: MemberXInfoBean?

    /**
     * True if etmall's info exist
     */
    val isEtmallAccountExist: Boolean

    /**
     * True if user had etmall user ID bound
     */
    val isEtmallBound: Boolean

    /**
     * True if user is login and state is active
     */
    val isMemberActive: Boolean

    /**
     * for sign up view usage
     */
    val isNewMember: Boolean

    /**
     * True if ads are not shown for the member
     */
    val isNoAd: Boolean

    /**
     * setMember,
     *
     * @param bean MemberXBean
     * @param refreshPush whether push settings are refreshed
     */
    fun setMember(bean: MemberXBean, refreshPush: Boolean = true)

    /**
     * @param bean MemberXInfoBean
     */
    fun setMemberInfo(bean: MemberXInfoBean)
}
