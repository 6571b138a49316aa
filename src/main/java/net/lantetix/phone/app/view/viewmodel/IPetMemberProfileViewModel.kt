/*
 * Declares what a pet member profile screen reads and calls: LiveData streams for member info,
 * profile item lists per section, district, alerts, toasts, page closing and task state, plus
 * methods to load, edit and log out. The screen observes the streams and calls the methods; the
 * implementation decides when each stream emits.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

interface IPetMemberProfileViewModel : ILoadingStateViewModel {
    val memberInfo: LiveData<PetMemberInfoBean>
    val memberInfoUpdated: LiveData<Unit>
    val accountItems: LiveData<List<ProfileItem>>
    val membershipTermItems: LiveData<List<ProfileItem>>
    val issueInfoItems: LiveData<List<ProfileItem>>
    val logoutItems: LiveData<List<ProfileItem>>
    val districtInfo: LiveData<AddressItemBean>
    val alert: LiveData<AlertBean>
    val closePage: LiveData<Boolean>
    val memberTasksIdle: LiveData<Boolean>
    val checkTaskState: LiveData<Unit>
    val toast: LiveData<String>

    fun requestProfile()
    /**
     * Takes the original bean and the modified bean side by side, along with a flag for what
     * follows the upload.
     */
    fun updateMemberInfo(isExitAfterUpload: Boolean, oriInfo: PetMemberInfoBean, modifiedInfo: PetMemberInfoBean)
    /**
     * Both beans are nullable, so a caller may pass null for either one.
     */
    fun logout(oriInfo: PetMemberInfoBean?, modifiedInfo: PetMemberInfoBean?)
    fun getMemberTaskState()
    fun refreshAccountItems()
}
