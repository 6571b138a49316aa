/*
 * Parcelable task list whose response info defaults to a new MemberXResponseBean; as a plain
 * class, instances compare by identity.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RewardedTaskListBean(
    var rewardedTaskList: List<RewardedTaskBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
