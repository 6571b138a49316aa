package app.database.tasks

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.BaseDao

/**
 *  Deletes (Completable) or inserts (Single) a list of entities when subscribed and reports the outcome to the emitter
 */

internal class EntityListSubscriber<T : Any>(private val dao: BaseDao<T>, private val entities: List<T>) : CompletableOnSubscribe, SingleOnSubscribe<List<T>> {
    /**
     * A DAO exception is passed to onError instead of escaping subscribe, so callers only see
     * completion or an error.
     */
    override fun subscribe(e: CompletableEmitter) {
        try {
            dao.deleteEntities(entities)
            e.onComplete()
        } catch (e1: Exception) {
            e.onError(e1)
        }
    }

    /**
     * On success this emits the same list it was given, not rows read back.
     */
    override fun subscribe(e: SingleEmitter<List<T>>) {
        try {
            dao.insertEntities(entities)
            e.onSuccess(entities)
        } catch (ex: Exception) {
            e.onError(ex)
        }
    }
}
