/*
 * Fetches pet-member point tasks and rewarded-task state from two API models and keeps the latest
 * results in a shared task model that acts as a cache. Each network flow first writes its response
 * into the model and then emits data read back from it. If a request fails, the flow emits the
 * cached value that was read when the getter was called. The cache getters read the model directly
 * and make no request.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.repository.api.IPetMemberPointApiModel
import net.lantetix.phone.app.model.repository.api.IPetPointTaskApiModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPointTaskRepository : IPetPointTaskRepository, KoinComponent {

    internal val tag = "PetPointTaskRepository"

    internal val taskModelLazy: Lazy<PetMemberPointTaskModel> = inject()

    /**
     * Both API models get this repository as a Koin parameter, and each is created lazily on first
     * use.
     */
    private val pointTaskApiLazy: Lazy<IPetPointTaskApiModel> = inject { parametersOf(this@PetPointTaskRepository) }

    private val memberPointApiLazy: Lazy<IPetMemberPointApiModel> = inject { parametersOf(this@PetPointTaskRepository) }

    override val isMemberTasksIdle: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * 取得任務
     * @return Flow<List<MemberTaskBean>>
     */
    override val tasks: Flow<List<MemberTaskBean>>
        get() {
            // Cached tasks are captured now and emitted if the request fails
            val cachedTasks = taskModelLazy.value.tasks
            // Every access builds a new flow, and the fallback snapshot comes from the time the
            // getter ran, so updates made before the flow is collected are not in it.
            return pointTaskApiLazy.value.getTasks()
                .onEach {
                    taskModelLazy.value.update(it)
                }
                .map {
                    // Emits the model's list instead of the raw response, so collectors see
                    // whatever update made of the data.
                    taskModelLazy.value.tasks
                }.catch {
                    emit(cachedTasks)
                }.catch {
                    Log.w(tag, it.message, it)
                }
        }

    /**
     * 取得快取任務列表
     */
    override val cacheTasks: List<MemberTaskBean>
        get() {
            return taskModelLazy.value.tasks
        }

    /**
     * 取得會員任務列表
     * @return Flow<List<MemberTaskBean>>
     */
    override val memberTasks: Flow<List<MemberTaskBean>>
        get() {
            // For each emission of tasks, which may be the cached fallback, rewardedTasks is
            // collected in full before the next emission; its value is ignored, and the model's
            // tasks are emitted after setRewardedTasks has run.
            return tasks.flatMapConcat {
                rewardedTasks.map {
                    taskModelLazy.value.tasks
                }
            }
        }

    /**
     * 會員任務狀態
     */
    override fun getMemberTasksState() {
        // Assigns only when the value is already true; null or false leave it unchanged.
        if (true == isMemberTasksIdle.value) {
            isMemberTasksIdle.value = true
        }
    }

    /**
     * 取得任務獲得的點數
     * @param taskId String
     * @return Flow<PointRewardBean>
     */
    override fun getRewardPoint(taskId: String): Flow<PointRewardBean> {
        return memberPointApiLazy.value.getRewardsPoint(taskId = taskId)
    }

    /**
     * 取得任務獲得的點數 (多項點數)
     * @param taskIdList (List<String>) 工作物件組
     * @return Flow<List<PointRewardBean>>
     */
    override fun getMultipleRewardsPoint(taskIdList: List<String>): Flow<List<PointRewardBean>> {
        return memberPointApiLazy.value.getMultipleRewardsPoint(taskList = taskIdList)
    }

    /**
     * 取得寵物會員點數任務(含已領取點數、等待領取點數)
     * @return Flow<List<RewardedTaskBean>>
     */
    override val rewardedTasks: Flow<List<RewardedTaskBean>>
        get() {
            // Cached rewarded tasks are captured now and emitted if the request fails
            val cachedRewardedTasks = taskModelLazy.value.getRewardedTasks() ?: emptyList()
            // A null cached list is replaced by an empty list before it is captured, and the
            // response is narrowed to its rewardedTaskList before it is stored.
            return memberPointApiLazy.value.getUserTaskList()
                .run {
                    map {
                        it.rewardedTaskList
                    }
                }
                .onEach {
                    // Writes through to the model, so later reads in memberTasks see these
                    // rewarded tasks.
                    taskModelLazy.value.setRewardedTasks(it)
                }
                .catch {
                    emit(cachedRewardedTasks)
                }
                .catch {
                    Log.w(tag, it.message, it)
                }
        }

    /**
     * 取得寵物會員點數任務開關旗標
     * @return Boolean
     */
    override val taskActivate: Boolean
        get() {
            return taskModelLazy.value.activate
        }
}
