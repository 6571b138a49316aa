/*
 * Stores a member's point-task state and several news and video id lists in a member-task
 * preference, each as a JSON string made by EtGsonUtils. The task state is one
 * StoredPointTasksBean holding a memberId, a task list and an expiry time. getTasks returns it
 * only for the matching member. clearExpiredTasks removes daily tasks when the expiry has passed
 * or is more than a day away. The id lists share parseIdList, so a blank or missing value reads
 * back as an empty list.
 */
package net.lantetix.phone.app.model.repository.models.impl

import com.google.gson.reflect.TypeToken
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.StoredPointTasksBean
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.DateTimeManager
import oh.MemberTaskPrefProvider
import org.koin.core.component.KoinComponent

class MemberTaskStorage : IMemberTaskStorage, KoinComponent {

    /**
     * The preference object is built from MemberTaskPrefProvider on first access, not when the
     * storage is constructed.
     */
    private val memberTaskPrefLazy = lazy(MemberTaskPrefProvider(this))
    private val memberTaskPref: IEtPreference.IMemberTaskPref by memberTaskPrefLazy

    /**
     * Returns false with no change when nothing is stored, parsing yields null, or the expiry is
     * between 0 and 1 day ahead. Otherwise the preference editor is cleared. If any
     * TASK_TYPE_DAILY task existed, the remaining tasks are written back with the same memberId
     * and expiredTime and the method returns true. If none existed, it returns false and the
     * preference stays cleared. Example: expiredTime = now - 1000 gives remains = -1000, so one
     * daily task plus two others is stored again as just the two others.
     */
    override fun clearExpiredTasks(): Boolean {
        val tasks = memberTaskPref.run {
            val jsonString = taskState
            jsonString.takeIf { it.isNotBlank() }?.let {
                EtGsonUtils.fromJson(it, StoredPointTasksBean::class.java)
            }?.let {
                val now = DateTimeManager.getCurrentTimeInMillis()
                val remains = it.expiredTime - now
                // still valid for less than a day: keep everything as it is
                if (remains > 0L && remains < 86400000L) {
                    null
                } else {
                    editor.clear()
                    it
                }
            }
        } ?: return false

        var needCorretedTasks: List<StoredPointTasksBean.Task>? = run {
            //remove expired tasks
            val results: List<StoredPointTasksBean.Task>? = tasks.taskList.filter { it.type != EtPointConst.TASK_TYPE_DAILY }.let {
                // An unchanged size means no daily task was present, so nothing is written back.
                if (it.size != tasks.taskList.size)
                    it
                else {
                    null
                }
            }

            results
        }
        return needCorretedTasks?.let {
            setTasks(tasks.memberId, it, tasks.expiredTime)
            true
        }?:false
    }

    override fun getNewsIdList(): List<Long> = parseIdList(memberTaskPref.taskNewsReadList)

    override fun getNotifiedNewsTaskCount(): Int = memberTaskPref.notifiedNewsTaskCount

    override fun getSharedContentIdCache(): Long = memberTaskPref.taskSharedContentIdCache

    override fun getSharedNewsIdList(): List<Long> = parseIdList(memberTaskPref.taskSharedNewsList)

    override fun getSharedVideoIdList(): List<Long> = parseIdList(memberTaskPref.taskSharedVideoList)

    /**
     * The JSON is parsed on every call; a state saved for another member, or one that cannot be
     * parsed, yields an empty list rather than null.
     */
    override fun getTasks(memberId: String): List<StoredPointTasksBean.Task> {
        return memberTaskPref.run {
            val jsonString = taskState
            jsonString.takeIf {
                !it.isBlank()
            }?.let {
                EtGsonUtils.fromJson(it, StoredPointTasksBean::class.java)
            }
        }.takeIf {
            it?.memberId == memberId
        }?.taskList ?: emptyList()
    }

    override fun logout() {
        memberTaskPref.editor.clear()
    }

    override fun setNewsIdList(value: List<Long>) {
        // If serialization yields null, an empty string is stored, which parseIdList reads back as
        // an empty list.
        memberTaskPref.taskNewsReadList = EtGsonUtils.toJson(value) ?: ""
    }

    override fun setNotifiedNewsTaskCount(value: Int) {
        memberTaskPref.notifiedNewsTaskCount = value
    }

    override fun setSharedContentIdCache(value: Long) {
        memberTaskPref.taskSharedContentIdCache = value
    }

    override fun setSharedNewsIdList(value: List<Long>) {
        memberTaskPref.taskSharedNewsList = EtGsonUtils.toJson(value) ?: ""
    }

    override fun setSharedVideoIdList(value: List<Long>) {
        memberTaskPref.taskSharedVideoList = EtGsonUtils.toJson(value) ?: ""
    }

    override fun setTasks(
        memberId: String, tasks: List<StoredPointTasksBean.Task>,
        expireTime: Long
    ) {
        // A null from toJson stores an empty string, which getTasks and clearExpiredTasks treat as
        // having no task state.
        var json = EtGsonUtils.toJson(StoredPointTasksBean(memberId, tasks, expireTime))
        memberTaskPref.taskState = json ?: ""
    }

    companion object {
        /**
         * The subclass captures the generic List<Long> type, so getType can give Gson the full
         * parameterized type.
         */
        private class IdListTypeToken : TypeToken<List<Long>>()
        private fun parseIdList(string: String?): List<Long> {
            return string.run {
                if (!this.isNullOrBlank())
                    EtGsonUtils.fromJson(this, IdListTypeToken().getType()) as List<Long>?
                else
                    null
            }?:ArrayList()
        }
    }
}
