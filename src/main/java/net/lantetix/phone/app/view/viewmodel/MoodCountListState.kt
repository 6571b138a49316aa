/*
 * Describes the state of a reaction-count list. Every state carries a list, and Initial holds an
 * empty one until data arrives.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.ReactionCountBean

sealed class MoodCountListState(
    open var list: List<ReactionCountBean>
) {
    /**
     * 還沒初始化
     */
    object Initial : MoodCountListState(emptyList())

    /**
     * success
     */
    data class Success(override var list: List<ReactionCountBean>) : MoodCountListState(list)

    /**
     * error
     */
    data class Error(override var list: List<ReactionCountBean>) : MoodCountListState(list)


}
