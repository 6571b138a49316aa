/*
 * Fetches reaction counts for a news item and shares one background collect job across callers,
 * which must finish before any cached mood icons are read. Both getNewsReactions and
 * requestMoodIconInfoListIfNeeded go through startMoodIconLoadIfNeeded. That method reuses an
 * active job, launches a new one in GlobalScope, or skips the launch when MoodIconHelper already
 * has a cached icon list. Callers join the returned job before they touch MoodIconHelper. The
 * fetchJob field is the state these methods share.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import app.repository.callbacks.MoodReactionsCollectLambda
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.repository.api.IMoodApiModel
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.helper.MoodIconHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 讚爛懶
 */

class MoodApiRepository(private val tag: String)
    : IMoodApiRepository, KoinComponent {
    internal val logTag = "MoodApiRepository"
    internal val moodApiModel by inject<IMoodApiModel> { parametersOf(tag) }
    /**
     * Holds the last launched collect job, so concurrent callers join the same job instead of each
     * starting their own.
     */
    private var fetchJob: Job? = null

    override suspend fun getNewsReactions(
        newsId: Long,
        newsType: Short,
        response: (Pair<Int, List<ReactionCountBean>>) -> Unit
    ) {
        //是否有在fetch
        // 開始後他只要等一次就好。
        val (shouldJoinFetch, theJob) = startMoodIconLoadIfNeeded(forceUpdate = false)

        // The job is joined only when one was started or was already running; with a cached list
        // the pair is (false, null) and the call goes straight on.
        if (shouldJoinFetch && theJob != null) {
            theJob.join()
        }

        //回傳新聞的時候要確認有沒有抓到圖，圖如果沒抓到要報錯誤
        if (!MoodIconHelper.hasCachedMoodIconList()) {
            // Status -1 with an empty list signals failure, and reactions are not requested when
            // the icon cache is still empty after the job ends.
            response.invoke(Pair(-1, emptyList()))
            return
        }
        moodApiModel
            .getNewsReactions(newsId, newsType)
            .catch {
                // Any exception from the flow gives the callback -1 and an empty list; each
                // emitted value gives status 1 with its reactionCountList.
                response.invoke(Pair(-1, emptyList()))
            }
            .collect {
                response.invoke(Pair(1, it.reactionCountList))
            }
    }

    override fun postReactionVote(
        newsId: Long, newsType: Short, reactionId: String, removeId: String?
    ): Flow<MemberXResponseBean> {
        return moodApiModel.postReactionVote(newsId, newsType, reactionId, removeId)

    }

    override fun updateNow() {
        // This forces a new collect job unless one is still active, in which case the running job
        // counts, and the job is not awaited here.
        startMoodIconLoadIfNeeded(true)
    }

    /**
     * Returns (shouldJoin, job). For example, a running job gives (true, runningJob); no job with
     * a cached list and forceUpdate false gives (false, null); an empty cache or forceUpdate true
     * launches a job and returns (true, newJob).
     */
    private fun startMoodIconLoadIfNeeded(forceUpdate: Boolean): Pair<Boolean, Job?> {
        val runningJob = fetchJob

        return if (runningJob != null && runningJob.isActive) {
            //已在抓取中就等同一個 job
            Pair(first = true, second = runningJob)
        } else if (forceUpdate) {
            //強制刷新
            fetchJob = GlobalScope.launch { MoodReactionsCollectLambda(this@MoodApiRepository).collectReactions() }
            Pair(first = true, second = fetchJob)
        } else {
            if (MoodIconHelper.hasCachedMoodIconList()) {
                //有快取直接return
                Pair(first = false, second = null)
            } else {
                //沒有就開始抓
                fetchJob = GlobalScope.launch { MoodReactionsCollectLambda(this@MoodApiRepository).collectReactions() }
                Pair(first = true, second = fetchJob)
            }

        }

    }

    //管理所有心情icon
    override suspend fun requestMoodIconInfoListIfNeeded(
        forceUpadte: Boolean,
        response: (List<ReactionBean>) -> Unit
    ) {
        // This local fetchJob shadows the field and holds whichever job the helper returned, which
        // is joined before the map is read.
        val (fetchFirst, fetchJob) = startMoodIconLoadIfNeeded(forceUpdate = forceUpadte)
        if (fetchFirst && fetchJob != null) {
            fetchJob.join()
        }
        // The map's values are copied into a list in the LinkedHashMap's iteration order, and an
        // empty map yields an empty list.
        val transformBean = MoodIconHelper.moodIconLinkedHashMap.values.map {
            it
        }
        response(transformBean)
    }


}
