package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Response of claiming several task rewards at once: the points of each reward, in request order.
 * The list stays null when absent.
 */
class PointMultipleRewardsRespVo {
    @SerializedName("rewards")
    var rewardList: List<Int>? = null
}
