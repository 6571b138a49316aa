/*
 * Deletes the held entity array through the DAO whenever a Completable or Single built on it is
 * subscribed. An Exception from the DAO goes to onError, so it never escapes subscribe.
 */
package app.database.tasks

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.BaseDao

/**
 *  Deletes an array of entities when subscribed and reports the outcome to the emitter
 */

internal class EntityArraySubscriber<T : Any>(private val dao: BaseDao<T>, private val entities: Array<T>) : CompletableOnSubscribe, SingleOnSubscribe<List<T>> {
    override fun subscribe(e: CompletableEmitter) {
        try {
            dao.deleteEntities(*entities)
            e.onComplete()
        } catch (ex: Exception) {
            e.onError(ex)
        }
    }

    override fun subscribe(e: SingleEmitter<List<T>>) {
        try {
            dao.deleteEntities(*entities)
            // On success the Single emits the same entities, copied into a new list.
            e.onSuccess(entities.toList())
        } catch (ex: Exception) {
            e.onError(ex)
        }
    }
}
