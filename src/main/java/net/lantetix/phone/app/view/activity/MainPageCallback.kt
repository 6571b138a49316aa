/*
 * Dispatches an observed value to the matching MainPageActivity handler by kind, casting it to the
 * type that handler expects, and always returns Unit.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.PageSelector

class MainPageCallback(
    private val kind: Int,
    private val activity: MainPageActivity
) : (Any?) -> Any? {

    companion object {
        const val FACE_SHORTCUT = 0
        const val FACE_PAGE = 1
        const val FACE_MENU = 2
        const val FACE_LIVE = 3
        const val FACE_LOADING = 4
        const val FACE_AVATAR = 5
        const val FACE_TAB_MESSAGE = 6
    }

    override fun invoke(data: Any?): Any? {
        // FACE_TAB_MESSAGE and any unknown kind fall to the tab message branch. A value of the
        // wrong type throws ClassCastException.
        when (kind) {
            FACE_SHORTCUT -> {
                @Suppress("UNCHECKED_CAST")
                activity.handleShortcutChanged(data as List<Nothing>)
            }
            FACE_PAGE -> activity.selectMainPage(data as PageSelector)
            // A null menu type is dropped without calling the activity.
            FACE_MENU -> data?.let { activity.handleMenuTypeLaunch(it as String) }
            FACE_LIVE -> activity.refreshLiveHint(data as LiveState)
            FACE_LOADING -> activity.refreshLoadingState(data as UiLoadingState)
            // The avatar reload ignores the incoming value.
            FACE_AVATAR -> activity.loadShortcutAvatar()
            else -> activity.handleTabMessage(data as TabMessageBean)
        }
        return Unit
    }
}
