/*
 * Deletes subcategory bookmarks through the DAO when a Single built on it is subscribed, and emits
 * the Int that the chosen DAO delete returns.
 */
package app.database.tasks

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao

/**
 *  Deletes subcategory bookmarks when subscribed: kind 0 deletes the legacy entities, any other kind the entities
 */

internal class SubcategoryBookmarkDeleteSubscriber(private val dao: SubcategoryBookmarkDao, private val kind: Int) : SingleOnSubscribe<Int> {
    override fun subscribe(e: SingleEmitter<Int>) {
        when (kind) {
            0 -> try {
                // Here kind 0 maps to the legacy delete, which is the reverse of the news and
                // video bookmark delete subscribers. A DAO Exception goes to onError.
                e.onSuccess(dao.deleteLegacyEntities())
            } catch (ex: Exception) {
                e.onError(ex)
            }
            else -> try {
                e.onSuccess(dao.deleteEntities())
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }
    }
}
