package app.database.tasks

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.NewsBookmarkDao

/**
 *  Deletes news bookmarks when subscribed: kind 0 deletes the entities, any other kind the legacy entities
 */

internal class NewsBookmarkDeleteSubscriber(private val dao: NewsBookmarkDao, private val kind: Int) : SingleOnSubscribe<Int> {
    override fun subscribe(e: SingleEmitter<Int>) {
        // Only kind 0 reaches deleteEntities; any other value deletes legacy rows. The DAO result
        // is emitted unchanged as Any.
        when (kind) {
            0 -> try {
                e.onSuccess(dao.deleteEntities())
            } catch (ex: Exception) {
                e.onError(ex)
            }
            else -> try {
                e.onSuccess(dao.deleteLegacyEntities())
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }
    }
}
