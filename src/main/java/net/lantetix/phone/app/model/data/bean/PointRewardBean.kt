/*
 * Holds a reward count that can be passed through a Parcel, paired with a response record that
 * defaults to an empty one.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PointRewardBean(
    var rewards: Int,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
