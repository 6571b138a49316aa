/*
 * Parcelable channel subscription state holding two Long lists, sort and hidden, plus response
 * info.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Omitting respInfo gives a new MemberXResponseBean.
 */
@Parcelize
data class MemberXChannelSubscriptionBean(
    var sort: List<Long>,
    var hidden: List<Long>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
