/*
 * Picks one error or completion reaction by actionType and casts target to the type that branch
 * needs. invoke forwards to runOnFlowError, so one object can be handed to catch or onCompletion.
 * A target of the wrong type throws ClassCastException at the cast.
 */
package app.coroutine.actions

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.helper.NoAdSettingHelper
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

/**
 * 訂閱資料 flow 時, 出現錯誤時, 要執行的 action
 */
class ResetActionLambda(
    val actionType: Int,
    val target: Any
) : suspend (FlowCollector<Nothing>, Throwable?) -> Unit {

    /**
     * The form the flow operators were handed: the last argument (the continuation of the
     * original suspend lambda) is not needed.
     */
    constructor(actionType: Int, target: Any, continuation: Any?) : this(actionType, target)

    /**
     * Lets the object itself be handed to catch and onCompletion.
     */
    override suspend fun invoke(collector: FlowCollector<Nothing>, e: Throwable?) {
        // The reaction depends only on actionType and target; neither collector nor e changes
        // which branch runs.
        runOnFlowError(collector, e)
    }

    /**
     * Values 0 to 12 each map to one target type; any other value, negatives included, falls to
     * the widget branch.
     */
    suspend fun runOnFlowError(collector: FlowCollector<*>, e: Throwable?) = when (actionType) {
        0 -> {
            // The actor's inbox is closed, so it stops taking messages.
            (target as SendChannel<*>).close()
        }
        1 -> {
            val fbRepo = target as FbCommentRepository
            val className = fbRepo.className
            fbRepo.appData.setFbCommnetToken("")
        }
        2 -> {
            val logTag = (target as MoodApiRepository).logTag
        }
        3 -> {
            val repo = target as PetPointTaskRepository
            // The repository reports idle again after the failure, so the flag does not stay
            // false.
            repo.isMemberTasksIdle.value = true
        }
        4 -> {
            val tag = (target as CEventChannelViewModel).TAG
        }
        5 -> {
            val cacheFileVM = target as CacheFileViewModel
            // The user sees the delete-failure text from the string resources through message.
            cacheFileVM.message.value = cacheFileVM.stringRes.toString(
                R.string.generic_settings_delete_file_fail
            )
        }
        6 -> {
            (target as CommentViewModel).isOtherLoading.value = false
        }
        7 -> {
            (target as LiveListViewModel).listRefreshing.value = false
        }
        8 -> {
            val newsPagerVM = target as NewsPagerViewModel
            // The error surfaces as a generic try-later toast.
            newsPagerVM.toastMessage.value = newsPagerVM.stringRes.toString(
                    R.string.error_occurred_msg_try_it_later
            )
        }
        9 -> {
            (target as PetMemberRegisterViewModel).handleIssueStoreInfo(emptyList())
        }
        // Old suggestions are cleared on error instead of staying on screen.
        10 -> {
            (target as SearchPagerViewModel).searchAutocompleteList.value = emptyList()
        }
        11 -> {
            val logTag = (target as VideoChannelCategoryViewModel).logTag
        }
        12 -> {
            // target is a val, so after this cast it is smart-cast and the next line can reach
            // progressDialog directly.
            target as NoAdSettingHelper
            // The progress dialog closes, so it does not stay open after the failure.
            target.progressDialog.dismiss()
        }
        else -> {
            val newsWidget = target as NewsRemoteViewsFactory
            val newsWidgetLogTag = newsWidget.tag
            val appWidgetId = newsWidget.appWidgetId

            // With no items yet, the error-or-empty handler runs; with items already loaded they
            // stay, and only a one-time timer is set.
            if (newsWidget.newsItems.isEmpty()) {
                newsWidget.handleNewsListErrorOrEmpty()
            } else {
                newsWidget.setupOneTimeTimer()
            }
        }
    }
}
