/*
 * Keeps one member's stored point-task states as a single JSON string in the pet-member
 * preference. Reads parse that string and return its task list only when the stored member id
 * matches the one asked for. Writes replace the whole string, and logout blanks it.
 */
package net.lantetix.phone.app.model.repository.models.impl

import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.StoredPointTasksBean
import net.lantetix.phone.app.model.repository.models.ITaskStorage
import net.lantetix.phone.common.etprovider.IEtPetMemberPref
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
internal class PetMemberTaskStorage : ITaskStorage, KoinComponent {
    private val preferenceLazy: Lazy<IEtPreference> = inject()
    private val petMemberPref: IEtPetMemberPref = preferenceLazy.value.petMember()
    override fun getTasks(memberId: String): List<StoredPointTasksBean.Task> {
        // A blank preference means nothing is stored, so no parse is attempted and the result is
        // an empty list.
        val tasksState: StoredPointTasksBean? = petMemberPref.taskState.takeUnless {
            it.isBlank()
        }?.let {
            EtGsonUtils.fromJson(it, StoredPointTasksBean::class.java)
        }
        // A record written for another member is never handed out: with "a" stored and "b"
        // requested, the result is emptyList.
        return if (tasksState != null && tasksState.memberId == memberId) tasksState.taskList
        else emptyList()
    }

    override fun setTasks(
        memberId: String, tasks: List<StoredPointTasksBean.Task>, expireTime: Long
    ) {
        val bean = StoredPointTasksBean(memberId = memberId, taskList = tasks, expireTime)
        // If serialization yields null, the empty string is stored, and later reads treat it as
        // nothing stored.
        petMemberPref.taskState = EtGsonUtils.toJson(bean) ?: ""
    }

    override fun clearExpiredTasks(): Boolean {
        return false
    }

    override fun logout() {
        petMemberPref.taskState = ""
    }
}
