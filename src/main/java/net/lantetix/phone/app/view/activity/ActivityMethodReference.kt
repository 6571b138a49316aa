/*
 * Wraps one of six activity handler methods as a one-argument function object, picked by kind, so
 * it can be passed where an (Any?) -> Any? callback is expected. The constructor gives
 * FunctionReferenceImpl the owning class, method name and JVM descriptor for that kind. The invoke
 * method casts the receiver and the argument and makes the actual call, so the kind chosen at
 * construction must match the receiver's real type.
 */
package net.lantetix.phone.app.view.activity

import kotlin.jvm.internal.FunctionReferenceImpl
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.FooterMoodState

class ActivityMethodReference(
    receiver: Any,
    val kind: Int
) : FunctionReferenceImpl(
    1, receiver, when (kind) {
        FACE_VIDEO -> VideoTutorialActivity::class.java
        FACE_WIDGET -> WidgetActivity::class.java
        FACE_COMMENT, FACE_MOOD, FACE_MOOD_LIST -> NewsPagerActivity::class.java
        else -> MainPageActivity::class.java
    },
    when (kind) {
        FACE_VIDEO -> "handleCachePathResult"
        FACE_WIDGET -> "onZodiacSelected"
        FACE_COMMENT -> "handleCommentFooterState"
        FACE_MOOD -> "handleMoodFooterState"
        FACE_MOOD_LIST -> "handleMoodRowList"
        else -> "setFullscreen"
    },
    when (kind) {
        FACE_VIDEO -> "handleCachePathResult(Lnet/lantetix/phone/app/view/viewmodel/FetchCachePathResult;)V"
        FACE_WIDGET -> "onZodiacSelected(Lnet/lantetix/phone/app/model/state/Zodiac;)V"
        FACE_COMMENT -> "handleCommentFooterState(Lnet/lantetix/phone/app/view/viewmodel/CommentCountState;)V"
        FACE_MOOD -> "handleMoodFooterState(Lnet/lantetix/phone/app/view/viewmodel/FooterMoodState;)V"
        FACE_MOOD_LIST -> "handleMoodRowList(Ljava/util/List;)V"
        else -> "setFullscreen(Z)V"
    }, 0
), (Any?) -> Any? {

    // Passes data through unchanged as the only argument. For example, FACE_MOOD_LIST needs a
    // NewsPagerActivity receiver and a List, or the casts throw ClassCastException.
    override fun invoke(data: Any?): Any? {
        return when (kind) {
            FACE_MAIN -> (receiver as MainPageActivity).setFullscreen(data as Boolean)
            FACE_COMMENT -> (receiver as NewsPagerActivity).handleCommentFooterState(data as CommentCountState)
            FACE_MOOD -> (receiver as NewsPagerActivity).handleMoodFooterState(data as FooterMoodState)
            FACE_MOOD_LIST -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as NewsPagerActivity).handleMoodRowList(data as List<Nothing>)
            }
            FACE_VIDEO -> (receiver as VideoTutorialActivity).handleCachePathResult(data as FetchCachePathResult)
            else -> (receiver as WidgetActivity).onZodiacSelected(data as Zodiac)
        }
    }

    companion object {
        /**
         * Each kind value selects both the metadata in the constructor and the matching branch in
         * invoke.
         */
        const val FACE_MAIN = 0
        const val FACE_COMMENT = 1
        const val FACE_MOOD = 2
        const val FACE_MOOD_LIST = 3
        const val FACE_VIDEO = 4
        const val FACE_WIDGET = 5
    }
}
