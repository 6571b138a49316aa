package app.database.tasks

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao

/**
 *  Updates the video update time of a subcategory bookmark when subscribed and emits the DAO result
 */

internal class SubcategoryVideoUpdateSubscriber(private val dao: SubcategoryBookmarkDao, private val videoId: Long, private val updateTime: Long) : SingleOnSubscribe<Int> {
    override fun subscribe(e: SingleEmitter<Int>) {
        try {
            // The DAO result is emitted as Any. A failing update becomes onError rather than
            // escaping subscribe.
            e.onSuccess(dao.updateVideoUpdateTime(videoId, updateTime))
        } catch (ex: Exception) {
            e.onError(ex)
        }
    }
}
