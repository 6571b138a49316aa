/*
 * Emits a RatingBar's rating changes as a Flow of Float and removes the change listener when the
 * collector cancels.
 */
package app.ui.flowbinding

import android.widget.RatingBar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import reactivecircus.flowbinding.common.checkMainThread

fun RatingBar.ratingChanges(): Flow<Float> = callbackFlow {
    checkMainThread()

    setOnRatingBarChangeListener(RatingBarChangeListener(1, this))
    awaitClose { onRatingBarChangeListener = null }
}
