/*
 * Holds a point balance with its update time and bound-invalid flag, and provides three shared
 * presets for the not-logged-in, error and loading states that differ only in points.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.constant.EtDefaultConst

/**
 * 點數資訊
 */
@Parcelize
data class PointInfoBean(
    var points: Int,
    var updateTime: Long, // 此點數資訊的更新時間
    var ehsBoundInvalid: Boolean,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {

    /**
     * Each preset is one shared instance with var fields, so changing a field changes it for every
     * holder.
     */
    companion object {

        /**
         * 未登入狀態
         */
        val NO_AUTH_BEAN = PointInfoBean(
            points = 0,
            updateTime = 0,
            ehsBoundInvalid = true
        )

        val ERROR_BEAN = PointInfoBean(
            points = EtDefaultConst.INT_ERROR_POINT,
            updateTime = 0,
            ehsBoundInvalid = true
        )

        /**
         * Loading state.
         */
        val LOADING_BEAN = PointInfoBean(
            points = EtDefaultConst.INT_INIT_POINT,
            updateTime = 0,
            ehsBoundInvalid = true
        )
    }

}
