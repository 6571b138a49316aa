/*
 * Specifies the member-center view model, which holds the main list, point and reward state, and
 * task activation. It exposes these as LiveData and requests point info, temp codes, navigation
 * web pages, member info and redeem items. It also keeps point items and daily and one-time tasks
 * as plain lists. It extends IBaseViewModel, and its lifecycle overrides only forward to super.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointItemBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.utils.EtPayload

interface IMemberCenterViewModel : IBaseViewModel {

    /**
     * Nullable, so observers must handle a null emission; each non-null value pairs the whole list
     * with an optional EtPayload.
     */
    val mainList: LiveData<ListChanging?>
    val taskActivate: LiveData<Boolean>
    val taskExpired: LiveData<Unit>
    val loadingState: LiveData<Boolean>
    val pointInfo: LiveData<PointInfoBean>
    val rewardedTaskInfo: LiveData<PointTaskInfoBean>
    val isEtMallAccountExist: LiveData<Boolean>
    val checkTaskState: LiveData<Unit>
    /**
     * These five members are plain values rather than LiveData, so they are read directly and
     * carry no change notification.
     */
    val etMallUrlPrefix: String
    val etMallHistoryUrl: String
    val pointItems: List<PointItemBean>
    val dailyTasks: List<MemberTaskBean>
    val oneTimeTasks: List<MemberTaskBean>

    /**
     * Each lifecycle override here only calls super, so behaviour matches IBaseViewModel's
     * default. An implementation that overrides one again reaches the base handling only through
     * super.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun refreshTaskItems() // 重新整理列表
    /**
     * Overload of refreshTaskItems that takes an Int type; the no-argument form above stays
     * available.
     */
    fun refreshTaskItems(type: Int)
    fun resetRealTimes()

    // point
    fun initMainList()
    fun initPointInfo() // 第一次進流程
    fun requestTempCode()
    fun requestPetTempCode()
    fun requestPointInfo()
    fun reloadPointInfo() // 領完後重新拿
    fun requestMemberInfo()
    fun requestNaviWeb()
    fun cancelNaviWeb()
    fun setMemberNotLogin()
    fun getPointData()
    fun getRedeemItems(isReload: Boolean)
    fun getRewards(taskInfo: PointTaskInfoBean)
    fun clearRedeemItems()

    /**
     * Being a data class, two ListChanging values are equal when both list and payload are equal.
     */
    data class ListChanging(val list: List<AdapterData>, val payload: EtPayload?)

    fun setSavePhotoResult(isSuccess:Boolean)
}
