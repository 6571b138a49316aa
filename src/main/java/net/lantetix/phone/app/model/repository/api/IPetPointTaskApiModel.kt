package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.PointTaskListBean

/**
 * 取得動物王國任務資料
 *
 */
interface IPetPointTaskApiModel {

    /**
     * 取得任務資訊
     *
     * @return 任務資訊列表
     */
    fun getTasks(): Flow<PointTaskListBean>
}
