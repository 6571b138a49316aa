/*
 * Runs one callback body chosen by kind. Each kind casts the captured target and the incoming
 * value to fixed types. It then either updates state on the target or returns a value computed
 * from them. Kinds 12, 13, 17 and 19 and the default branch return their own result; every other
 * kind ends with Unit. Kinds 3 and 4 share setLoading, which checks kind again to pick the view
 * model. A target or value of the wrong type, or a null passed to a non-null cast, fails at that
 * cast.
 */
package app.event.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import java.io.IOException
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.SearchAutocompleteBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.fragment.event.EventParticipantFrameFragment
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment
import net.lantetix.phone.app.view.receiver.DeviceBootReceiver
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.instantlog.LauncherLogView
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame
import net.lantetix.phone.widget.recyclerview.viewholder.InvoiceWidgetViewHolder
import okhttp3.internal.assertionsEnabled
import okhttp3.internal.cache.DiskLruCache
import okio.ForwardingFileSystem
import okio.Path
import org.koin.core.Koin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName

/** Shared callback body; [kind] selects the target type and the action taken. */
internal class ViewModelCallbacks(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as NEInfoBean?
                val helper = (target as EventParticipantFrameFragment).uiHelper
                // Tabs is read through a safe call, so a null info passes null tabs as well.
                helper.infoChanged(it, it?.tabs)
            }
            1 -> {
                val it = p1 as SearchAutocompleteBean
                val pagerFragment = target as SearchPagerFragment
                // Copies the chosen suggestion's text into the pager's query.
                pagerFragment.query = it.text
            }
            2 -> {
                val it = p1 as Throwable
                val receiver: DeviceBootReceiver = target as DeviceBootReceiver
                receiver.logTag
                it.toString()
            }
            3 -> {
                // Kinds 3 and 4 only raise a loading flag; setLoading picks which view model gets
                // it.
                val it = p1 as Disposable?
                setLoading()
            }
            4 -> {
                val it = p1 as Disposable?
                setLoading()
            }
            // The status passed on is read from HoroscopeUtils at call time, not taken from the
            // received member bean.
            5 -> {
                val it = p1 as MemberXInfoBean
                (target as HoroscopeChannelViewModel).handleUpdateHoroscopeStatus(HoroscopeUtils.getHoroscopeStatus())
            }
            // Completes the captured Single emitter with the received list. The generic cast does
            // not check the element types.
            6 -> {
                val it = p1 as List<*>
                (target as SingleEmitter<List<*>>).onSuccess(it)
            }
            // Kinds 7 to 9 each store the Throwable in their view model's error field.
            7 -> {
                val it = p1 as Throwable
                (target as PetMemberLoginViewModel).errorState.value = it
            }
            8 -> {
                val it = p1 as Throwable
                (target as PetMemberRegisterViewModel).error.value = it
            }
            9 -> {
                val it = p1 as Throwable
                (target as PetPasswordResetViewModel).resetFailed.value = it
            }
            10 -> {
                val it = p1 as Throwable
                val viewModel = target as PetPhoneInputViewModel
                // The error is logged under the view model's tag before it is published through
                // apiError.
                EtLog.e(viewModel.tag, "[verifyPhone] error: $it")
                viewModel.apiError.value = it
            }
            11 -> {
                val it = p1 as Throwable
                val model = target as PointTaskListViewModel
                model.logTag
                it.toString()
                // A failure clears rewardedTaskInfo to null.
                model.rewardedTaskInfo.value = null
            }
            12 -> {
                val it = p1 as List<*>
                return target as VideoBean
            }
            13 -> {
                // A null keyword throws at the !! before the repository is called. The
                // repository's search result is returned unchanged.
                val it = p1 as String?
                return (target as SearchListViewModel).repository.searchKeyword(it!!)
            }
            14 -> {
                // Starts the received intent from the captured activity.
                val intent = p1 as Intent
                (target as Activity).startActivity(intent)
            }
            15 -> {
                val string = p1 as String
                val launcherLogView = target as LauncherLogView
                // Appends the received string to the launcher log view.
                launcherLogView.addData(string)
            }
            16 -> {
                val it = p1 as Number
                val frameViewModel = (target as ScalablePlayerFrame).frameViewModel
                // Runs only when the frame has a view model and tagSearchText holds a value. For
                // example, "" calls stopTagSearch, while "abc" calls startTagSearch("abc").
                frameViewModel?.tagSearchText?.value?.let { text ->
                    if (text.isEmpty()) {
                        frameViewModel.stopTagSearch()
                    } else {
                        frameViewModel.startTagSearch(text)
                    }
                }
            }
            17 -> {
                val it = p1 as String
                val viewHolder = target as InvoiceWidgetViewHolder
                // Returns what renderLast3Digits produces for the received string.
                return viewHolder.renderLast3Digits(it)
            }
            18 -> {
                val e = p1 as IOException
                with(target as DiskLruCache) {
                    // With JVM assertions on, the caller must already hold the cache's monitor;
                    // otherwise an AssertionError names the current thread.
                    if (assertionsEnabled && !Thread.holdsLock(this)) {
                        throw AssertionError("Thread ${Thread.currentThread().name} MUST hold lock on $this")
                    }
                    // Records that the journal had errors. The IOException itself is not rethrown.
                    hasJournalErrors = true
                }
            }
            19 -> {
                val it = p1 as Path
                val fs = target as ForwardingFileSystem
                // Runs each listed path through onPathResult, with "listRecursively" as the
                // function name, and returns the result.
                return fs.onPathResult(it, "listRecursively")
            }
            else -> {
                val scope = p1 as Koin
                val activity = target as ComponentActivity
                // The scope id is per activity instance; the qualifier comes from the activity's scope name.
                return scope.createScope(activity.getScopeId(), activity.getScopeName())
            }
        }
        // Reached by every branch that does not return its own value.
        return Unit
    }

    private fun setLoading() {
        // Kind 4 sets isLoading() on GenericSettingsViewModel. Any other kind, which from invoke
        // can only be 3, sets bookmarkLoading on CEventChannelViewModel.
        when (kind) {
            4 -> (target as GenericSettingsViewModel).isLoading().value = true
            else -> (target as CEventChannelViewModel).bookmarkLoading.value = true
        }
    }
}
