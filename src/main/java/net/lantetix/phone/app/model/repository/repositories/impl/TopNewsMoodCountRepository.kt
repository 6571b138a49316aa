package net.lantetix.phone.app.model.repository.repositories.impl

import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.TopMoodBean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Keeps the mood counts of the news seen in the news pages, one state per news id, so the news
 * lists can show the new counts: they are written to the list rows of the database and handed
 * back to the opening screen.
 */
class TopNewsMoodCountRepository : ITopNewsMoodCountRepository, KoinComponent {

    private val logTag = "TopNewsMoodCountRepository"

    private val moodApiRepository: IMoodApiRepository by inject { parametersOf(logTag) }

    internal val listNewsDao: ListNewsDao by inject()

    private val scope = MainScope()

    /** States by news id, in the order the news were first seen. */
    internal val countStates = LinkedHashMap<Long, NewsMoodCountState>()

    /** Whether a count changed since the lists in the database were last written. */
    private var isChanged = false

    override val allNewsMoodCountStateList: List<NewsMoodCountState>
        get() = countStates.values.toList()

    override fun getNewsMoodCountState(id: Long): NewsMoodCountState? = countStates[id]

    override fun initNewsMoodCountStateIfNeeded(id: Long, type: Short, moodCountList: List<ReactionCountBean>) {
        // Counts already kept are newer than those of the list item, so they stay.
        if (!countStates.containsKey(id)) {
            countStates[id] = NewsMoodCountState(id, type, moodCountList)
        }
    }

    override fun updateNewsMoodCountStateIfNeeded(id: Long, type: Short, moodCountList: List<ReactionCountBean>) {
        val state = countStates[id]
        if (state == null) {
            countStates[id] = NewsMoodCountState(id, type, moodCountList)
        } else if (state.moodCountList != moodCountList) {
            state.moodCountList = moodCountList
        } else {
            return
        }
        isChanged = true
    }

    /**
     * Moves the user's vote from [oldMoodId] to [newMoodId] on a copy of [originMoodCountList]: the
     * old mood loses one (not below 0), the new one gains one, and is added with 1 when missing.
     */
    override fun calculateMoodCountList(
        newMoodId: String?,
        oldMoodId: String?,
        originMoodCountList: List<ReactionCountBean>
    ): List<ReactionCountBean> {
        val list = originMoodCountList.map { it.copy() }.toMutableList()
        if (oldMoodId != null) {
            list.firstOrNull { it.id == oldMoodId }?.let { it.count = max(it.count - 1, 0) }
        }
        if (newMoodId != null) {
            list.firstOrNull { it.id == newMoodId }?.let { it.count++ }
                ?: list.add(ReactionCountBean(newMoodId, 1))
        }
        return list
    }

    override fun requestTopMoodCountListJob(id: Long): Job {
        val state = countStates[id] ?: return Job().apply { complete() }
        return scope.launch {
            moodApiRepository.getNewsReactions(state.id, state.type) { (code, list) ->
                if (code != IMoodApiRepository.MOOD_COUNT_LIST_FAILED) {
                    updateNewsMoodCountStateIfNeeded(state.id, state.type, list)
                }
            }
        }
    }

    override suspend fun updateNewsListMoodCountIfNeeded() {
        if (isChanged) {
            updateNewsListMoodCountListInDb()
        }
    }

    override suspend fun updateNewsListMoodCountListInDb() {
        isChanged = false
        countStates.values.toList().forEach {
            val dbList = listNewsDao.getNewsEntityListByIdAndType(it.id, it.type)
            saveMoodCountListToDb(dbList, it.moodCountList)
        }
    }

    /**
     * Stores [moodCountList] (as JSON, like the list items keep it) in every row of [dbList].
     */
    internal suspend fun saveMoodCountListToDb(dbList: List<ListNewsEntity>?, moodCountList: List<ReactionCountBean>) {
        if (dbList.isNullOrEmpty()) return
        val json = EtGsonUtils.toJson(moodCountList) ?: return
        listNewsDao.updateTopMoodList(dbList.map {
            TopMoodBean(it.chsType, it.subMenuId, it.listId, it.id, it.type, it.position, json)
        })
    }
}
