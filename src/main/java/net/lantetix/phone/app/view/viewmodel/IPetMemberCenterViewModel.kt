/*
 * Declares the pet member center view model. Its request methods return Unit and report through
 * LiveData. mainList carries the new AdapterData rows together with an optional EtPayload, which
 * defaults to null. oneTimeTasks and isTaskActivated answer synchronously.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.recyclerview.utils.EtPayload

interface IPetMemberCenterViewModel {

    val headerStatus: LiveData<PetMemberCardView.Status>
    val loadingState: LiveData<Boolean>
    /**
     * A LiveData of Unit carries no data, so only the emission itself signals that something
     * happened.
     */
    val checkTaskState: LiveData<Unit>
    val rewardedTaskInfo: LiveData<PointTaskInfoBean>
    val petAppLaunchResult: LiveData<PetAppLaunchReuslt>
    val mainList: LiveData<ListChanging>

    fun reqPetAppLaunchUrl()

    fun getRewards(taskInfo: PointTaskInfoBean)

    fun getPointData()

    fun refreshTaskItems()

    val oneTimeTasks: List<MemberTaskBean>

    fun isTaskActivated(): Boolean

    fun initMainList()

    fun getPointInfo(isReload: Boolean)

    data class ListChanging(
            val list: List<AdapterData>,
            val payload: EtPayload? = null
    )

    /**
     * throwable is nullable but url is not, so even a failure result must carry some url.
     */
    data class PetAppLaunchReuslt(
            val url: String,
            val throwable: Throwable?
    )
}
