/*
 * Supplies pet-member rules to PointTaskModelBase. Koin provides the task storage and the pet
 * member, sortAllTasks orders the tasks, and completion is judged locally from the pet member's
 * state.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.TaskCompletionHelper
import net.lantetix.phone.utils.EtPointUtils
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

class PetMemberPointTaskModel : PointTaskModelBase(
    KoinJavaComponent.get(PetMemberTaskStorage::class.java),
    KoinJavaComponent.get(IEtPetMember::class.java)
) {

    /**
     * This is the same IEtPetMember type given to the base constructor, resolved again lazily for
     * use in isTaskCompleted.
     */
    private val petMemberLazy = inject<IEtPetMember>()

    override fun List<MemberTaskBean>.sortTasks(): List<MemberTaskBean> = sortAllTasks()

    override fun logRewardedTaskNotOnServer() {
        EtNonFatalLog.log067_PetMergeRewardedState("[Pet] rewarded task not in server rewarded list!")
    }

    override fun hasCompleteState(task: MemberTaskBean) = true

    override fun isTaskCompleted(task: MemberTaskBean): Boolean {
        // The task ID is mapped to an index. Only the first-login index and the profile index can
        // count as done. Any other index gives false.
        return when (EtPointUtils.petTaskIdToIndex(task.pointTaskInfo.id)) {
            EtPointConst.PET_TASK_INDEX_FIRST_LOGIN -> petMemberLazy.value.isLogin
            EtPointConst.PET_TASK_INDEX_PROFILE -> TaskCompletionHelper.isPetMemberProfileCompleted(petMemberLazy.value)
            else -> false
        }
    }
}
