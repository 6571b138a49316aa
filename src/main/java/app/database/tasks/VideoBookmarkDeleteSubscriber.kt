package app.database.tasks

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.VideoBookmarkDao

/**
 *  Deletes video bookmarks when subscribed: kind 0 deletes the entities, any other kind the legacy entities
 */

internal class VideoBookmarkDeleteSubscriber(private val dao: VideoBookmarkDao, private val kind: Int) : SingleOnSubscribe<Int> {
    override fun subscribe(e: SingleEmitter<Int>) {
        // The DAO's return value is emitted unchanged as Any, so callers must cast it. Only kind 0
        // reaches deleteEntities.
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
