/*
 * Loads the ids of already-read items for a cid and type from the have-read DAO on an IO thread
 * and hands them to a callback on the main thread. Each read subscription is kept in one
 * CompositeDisposable, so clearHaveReadTasks cancels every pending read at once, and destroy does
 * this before releasing haveReadIdModel.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.repository.repositories.IHaveReadIdRepository
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.entity.toIdList
import org.koin.core.component.inject

abstract class HaveReadIdRepository(logTag: String) : BaseRepository(logTag), IHaveReadIdRepository {

    private var disposables = CompositeDisposable()
    override val haveReadDao: HaveReadDao by inject()

    /**
     * 釋放已讀文章db
     */
    override fun destroy() {
        clearHaveReadTasks()
        haveReadIdModel.release()
    }

    override fun getReadListFromDB(cid: Short, type: Short, response: (haveReadList: List<Long>) -> Unit) {
        disposables.add(
            haveReadDao.getAll(cid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { it.log(className) }) {
                    response.invoke(it.toIdList())
                }
        )
    }

    override fun clearHaveReadTasks() {
        disposables.dispose()
        // A disposed CompositeDisposable disposes anything added later right away, so a fresh one
        // is needed for later reads to run.
        disposables = CompositeDisposable()
    }
}
