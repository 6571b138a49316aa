// SuspendLambda and the Result helpers used below are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gesture.drag

import androidx.compose.foundation.gestures.DragScope
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.EtApplication
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.common.etprovider.EtProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

// Shared body of several three-argument suspend lambdas; caseIndex selects which one runs.
internal class ErrorHandlerLambda(
    val caseIndex: Int,
    val capturedValue: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Resume point. It is 0 before the first run and 1 once a case has started a call that may
     * suspend. Only cases 0, 1, 3 and 9 ever set it to 1, and any other value makes invokeSuspend
     * throw.
     */
    var resumeLabel: Int = 0
    /**
     * Per-case data: the Throwable for error cases, the drag scope for cases 0 and 1, the
     * FlowCollector for case 9, and the view model for cases 8, 12 and 13.
     */
    var payload: Any? = null

    /**
     * Sets payload in the same call. The primary constructor leaves payload null, so the other
     * cases assign it after construction. Cases 0, 1, 8, 12 and 13 are built through this
     * constructor.
     */
    constructor(
        payload: Any?,
        capturedValue: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : this(caseIndex, capturedValue, completion) {
        this.payload = payload
    }

    /**
     * Every branch builds a fresh instance bound to p3 as its completion and runs it at once. This
     * instance's resumeLabel is never changed, so the same lambda can be invoked any number of
     * times.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 ->
                {
                    // Cases 0 and 1 ignore p1 and p2. The drag scope comes from this instance's
                    // payload.
                    val continuation = p3 as Continuation<Any?>
                    // The new instance copies this lambda's payload and capturedValue, so the
                    // block runs against this lambda's own drag scope. Cases 0 and 1 build
                    // identical instances apart from caseIndex.
                    return ErrorHandlerLambda(
                        payload as DragScope,
                        capturedValue as Function2<*, *, *>,
                        continuation,
                        0
                    ).invokeSuspend(Result.success(Unit))
                }
            1 ->
                {
                    val continuation = p3 as Continuation<Any?>
                    return ErrorHandlerLambda(
                        payload as DragScope,
                        capturedValue as Function2<*, *, *>,
                        continuation,
                        1
                    ).invokeSuspend(Result.success(Unit))
                }
            else ->
                {
                    // Every other case reads the arguments as a flow catch handler: p1 is the
                    // collector, p2 the thrown cause and p3 the continuation. Each cast throws a
                    // ClassCastException if a caller passes another type.
                    return handleFlowError(
                        p1 as FlowCollector<*>,
                        p2 as Throwable,
                        p3 as Continuation<Any?>
                    )
                }
        }
    }

    /**
     * Runs the body that caseIndex selects. It returns COROUTINE_SUSPENDED when a started call
     * suspends and Unit when the body finishes, and it rethrows a failed result that arrives on
     * resume.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 ->
                {
                    var label: Int
                    label = resumeLabel
                    when (label) {
                        // First run: label is set to 1 before the block is invoked with the drag
                        // scope and this continuation. That way a later resume lands in the branch
                        // that only checks the result, and the block is not started a second time.
                        0 ->
                            {
                                result.throwOnFailure()
                                val dragScope = payload as DragScope
                                val block = capturedValue as Function2<Any?, Any?, Any?>
                                resumeLabel = 1
                                // If the block suspends, this instance is resumed later through
                                // invokeSuspend with label 1. If the block returns directly,
                                // execution falls through to return Unit.
                                if (block.invoke(dragScope, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        1 ->
                            {
                                // On resume, a failed result is rethrown here instead of returning
                                // Unit.
                                result.throwOnFailure()
                            }
                        else ->
                            {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                    }
                    return Unit
                }
            // Same body as case 0; only caseIndex differs.
            1 ->
                {
                    var label: Int
                    label = resumeLabel
                    when (label) {
                        0 ->
                            {
                                result.throwOnFailure()
                                val dragScope = payload as DragScope
                                val block = capturedValue as Function2<Any?, Any?, Any?>
                                resumeLabel = 1
                                if (block.invoke(dragScope, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        1 ->
                            {
                                result.throwOnFailure()
                            }
                        else ->
                            {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                    }
                    return Unit
                }
            2 ->
                {
                    // This case and cases 4 to 8 and 10 to 15 never suspend, so any nonzero label
                    // is rejected before the body runs.
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A fresh run always passes Result.success(Unit), so this line throws only
                    // when the call arrives with a failure.
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    (capturedValue as EtApplication).logTag
                    return Unit
                }
            3 ->
                {
                    var label: Int
                    label = resumeLabel
                    val repository: PetMemberRepository
                    when (label) {
                        0 ->
                            {
                                result.throwOnFailure()
                                val cause = payload as Throwable
                                repository = capturedValue as PetMemberRepository
                                repository.logTag
                                cause.message
                                // Only an AuthFailException starts the logout flow. Any other
                                // cause is swallowed: the case returns Unit without suspending and
                                // without rethrowing.
                                if (cause is MemberApiException.AuthFailException) {
                                    val flow: Flow<MemberXResponseBean> = repository.logout()
                                    resumeLabel = 1
                                    // Collecting with no action runs the logout flow to completion
                                    // and discards the values it emits. Label 1 is set first, so a
                                    // suspended collect resumes into the result check.
                                    if (suspend { flow.collect() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                }
                            }
                        1 ->
                            {
                                result.throwOnFailure()
                            }
                        else ->
                            {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                    }
                    return Unit
                }
            4 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    (capturedValue as PetPointTaskRepository).taskModelLazy.value
                        .activate = false
                    // The original cause is rethrown after activate is cleared. Unlike the other
                    // error cases, the failure still propagates to the caller, and the flag has
                    // already been reset when it does.
                    throw cause
                }
            5 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    val fragment = capturedValue as WebViewFragmentBase
                    fragment.logTag
                    cause.toString()
                    val activity: FragmentActivity? = fragment.activity
                    // fragment.activity is null while the fragment is not attached. In that case
                    // nothing is shown and the case still returns Unit.
                    if (activity != null) {
                        fragment.showErrorToast(activity)
                    }
                    return Unit
                }
            6 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    val viewModel = capturedValue as CEventChannelViewModel
                    EtLog.e(
                        viewModel.TAG,
                        "[requestChannelInfo] error: $cause"
                    )
                    // After logging, channelBean is set to null, which replaces any earlier
                    // channel value.
                    viewModel.channelBean.value = null
                    return Unit
                }
            7 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    (capturedValue as InvoiceFrameViewModel).tag
                    cause.toString()
                    return Unit
                }
            8 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // In this case payload is the view model, not a Throwable, and no cause is
                    // available. put overwrites any existing entry for the task id with false, and
                    // loadingState is then cleared.
                    val viewModel = payload as PetMemberCenterViewModel
                    viewModel.rewardedTasks
                        .put((capturedValue as PointTaskInfoBean).id, false)
                    viewModel.loadingState.value = false
                    return Unit
                }
            9 ->
                {
                    var label: Int
                    label = resumeLabel
                    when (label) {
                        0 ->
                            {
                                result.throwOnFailure()
                                // payload is the collector and capturedValue is a single bean. The
                                // error is not rethrown; that one bean is emitted downstream
                                // instead, and emit may suspend, so label 1 is set first.
                                val collector = payload as FlowCollector<MemberXResponseBean>
                                val bean = capturedValue as MemberXResponseBean
                                resumeLabel = 1
                                if (suspend { collector.emit(bean) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        1 ->
                            {
                                result.throwOnFailure()
                            }
                        else ->
                            {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                    }
                    return Unit
                }
            10 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    (capturedValue as PetMemberProfileViewModel).handleInfoError(cause)
                    return Unit
                }
            11 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    val viewModel = capturedValue as PetPointTaskListViewModel
                    val logTag = viewModel.logTag
                    cause.toString()
                    // rewardedTaskInfo is set to null after a failure, so no earlier reward info
                    // stays in place.
                    viewModel.rewardedTaskInfo.value = null
                    return Unit
                }
            // Same pattern as case 8 for the task list view model: the task id maps to false in
            // rewardingTaskIds, then loadingState is cleared.
            12 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    (payload as PetPointTaskListViewModel).rewardingTaskIds
                        .put((capturedValue as PointTaskInfoBean).id, false)
                    (payload as PetPointTaskListViewModel).loadingState.value = false
                    return Unit
                }
            // capturedValue is a String id here. checkAllRequestsFinished runs after the map
            // update, so it already sees this id as false.
            13 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    (payload as PetRewardViewModel).rewardingTaskIds
                        .put(capturedValue as String, false)
                    (payload as PetRewardViewModel).checkAllRequestsFinished()
                    return Unit
                }
            14 ->
                {
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    val cause = payload as Throwable
                    // cause.message can be null, in which case the template inserts the text null.
                    EtLog.e(
                        (capturedValue as VideoTutorialViewModel).tag,
                        "[downloadVideoAndSaveToCache] error msg: ${cause.message}"
                    )
                    return Unit
                }
            else ->
                {
                    // Fallback for any caseIndex not listed above, including 15, which
                    // handleFlowError uses.
                    if (resumeLabel != 0) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    var cause = payload as Throwable
                    // A MemberApiException is passed through unchanged. Any other cause is logged,
                    // then wrapped in a new Throwable whose message comes from
                    // R.string.error_occurred_msg_try_it_later and whose cause is the original.
                    // The callback therefore receives either a MemberApiException or that wrapper.
                    if (cause !is MemberApiException) {
                        EtLog.e("[catchMemberApiError] original error: $cause")
                        val stringRes = EtProvider.stringRes
                        cause = Throwable(
                            stringRes.toString(
                                R.string.error_occurred_msg_try_it_later
                            ), cause
                        )
                    }
                    (capturedValue as (Throwable) -> Unit).invoke(cause)
                    return Unit
                }
        }
    }

    /**
     * Builds a fresh instance that carries this lambda's capturedValue and is bound to the given
     * continuation, stores the payload the case needs, and runs it at once. The result is Unit,
     * COROUTINE_SUSPENDED or a thrown exception. Any caseIndex not listed, such as 15, runs as
     * case 15.
     */
    fun handleFlowError(
        flowCollector: FlowCollector<*>,
        cause: Throwable,
        continuation: Continuation<Any?>?
    ): Any? {
        when (caseIndex) {
            2 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        2,
                        capturedValue as EtApplication,
                        continuation
                    )
                    // The primary constructor leaves payload null. The cause must be assigned
                    // before invokeSuspend, because that method reads it with a Throwable cast,
                    // and the cast fails on null.
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            3 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        3,
                        capturedValue as PetMemberRepository,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            4 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        4,
                        capturedValue as PetPointTaskRepository,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            5 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        5,
                        capturedValue as WebViewFragmentBase,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            6 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        6,
                        capturedValue as CEventChannelViewModel,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            7 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        7,
                        capturedValue as InvoiceFrameViewModel,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            9 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        9,
                        capturedValue as MemberXResponseBean,
                        continuation
                    )
                    // Case 9 stores the collector rather than the cause as payload, so the cause
                    // goes no further.
                    continuation2.payload = flowCollector
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            10 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        10,
                        capturedValue as PetMemberProfileViewModel,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            11 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        11,
                        capturedValue as PetPointTaskListViewModel,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            14 ->
                {
                    val continuation2 = ErrorHandlerLambda(
                        14,
                        capturedValue as VideoTutorialViewModel,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
            8 ->
                {
                    // Cases 8, 12 and 13 keep this lambda's payload, a view model, rather than the
                    // cause, so the thrown cause is not passed on.
                    return ErrorHandlerLambda(
                        payload as PetMemberCenterViewModel,
                        capturedValue as PointTaskInfoBean,
                        continuation,
                        8
                    ).invokeSuspend(Result.success(Unit))
                }
            12 ->
                {
                    return ErrorHandlerLambda(
                        payload as PetPointTaskListViewModel,
                        capturedValue as PointTaskInfoBean,
                        continuation,
                        12
                    ).invokeSuspend(Result.success(Unit))
                }
            13 ->
                {
                    return ErrorHandlerLambda(
                        payload as PetRewardViewModel,
                        capturedValue as String,
                        continuation,
                        13
                    ).invokeSuspend(Result.success(Unit))
                }
            else ->
                {
                    // caseIndex 15 selects the else branch of invokeSuspend. capturedValue must be
                    // a (Throwable) -> Unit callback, or the cast throws here.
                    val continuation2 = ErrorHandlerLambda(
                        15,
                        capturedValue as (Throwable) -> Unit,
                        continuation
                    )
                    continuation2.payload = cause
                    return continuation2.invokeSuspend(Result.success(Unit))
                }
        }
    }
}
