/*
 * Clears have-read records through the DAO each time a Completable built on it is subscribed, and
 * the constructor's kind picks which DAO delete runs.
 */
package app.database.tasks

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import net.lantetix.phone.database.dao.HaveReadDao

/**
 *  Deletes have-read records when subscribed: kind 0 deletes album entities, any other kind expired entities
 */

internal class HaveReadDeleteSubscriber(private val dao: HaveReadDao, private val kind: Int) : CompletableOnSubscribe {
    override fun subscribe(e: CompletableEmitter) {
        // Only the exact value 0 reaches the album branch. Both branches report a DAO Exception
        // through onError rather than throwing it.
        when (kind) {
            0 -> try {
                dao.deleteAlbumEntities()
                e.onComplete()
            } catch (ex: Exception) {
                e.onError(ex)
            }
            else -> try {
                dao.deleteExpiredEntities()
                e.onComplete()
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }
    }
}
