/*
 * Gives holders an optional NEVoteInfoBean and an optional Int state.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.app.model.data.bean.NEInfoBean

/**
 * 給需要[NEInfoBean.NEVoteInfoBean]介面的holder實作的interface
 *
 */
interface IVoteProvider {
    val info: NEInfoBean.NEVoteInfoBean?

    val state: Int?
}
