package app.database.tasks

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.BaseDao

/**
 *  Inserts or updates a single entity when subscribed and reports the outcome to the emitter.
 *  For the Single variant, kind 0 inserts and any other kind updates.
 */

internal class EntitySaveSubscriber<T : Any>(private val dao: BaseDao<T>, private val entity: T, private val kind: Int) : CompletableOnSubscribe, SingleOnSubscribe<T> {
    /**
     * The Completable path always inserts, whatever kind is.
     */
    override fun subscribe(e: CompletableEmitter) {
        try {
            dao.insertEntity(entity)
            e.onComplete()
        } catch (ex: Exception) {
            e.onError(ex)
        }
    }

    override fun subscribe(e: SingleEmitter<T>) {
        // Only kind 0 inserts; every other value, negatives included, updates. Both branches emit
        // the entity passed in.
        when (kind) {
            0 -> try {
                dao.insertEntity(entity)
                e.onSuccess(entity)
            } catch (ex: Exception) {
                e.onError(ex)
            }
            else -> try {
                dao.updateEntity(entity)
                e.onSuccess(entity)
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }
    }
}
