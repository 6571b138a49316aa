/*
 * A zero-argument function whose tag picks an action, fed by four untyped arguments that are cast
 * only when invoke runs. Tags 1 and 2 build a new material state object on each call. Tags 0 and 3
 * to 6 run a side effect through runEffect and return Unit. Tag 7 and every higher tag return a
 * view model through createViewModel. Both helpers switch on the same tag again, so a tag's
 * meaning is split across two methods. An argument of the wrong type throws ClassCastException
 * only at invoke time.
 */
package androidx.activity

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.changelist.ChangeList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable
import dialog.DialogWindowHost
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.compat.SharedViewModelCompat
import org.koin.android.compat.ViewModelCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sheet.ComposeSheetHost

/**
 * What each argument slot means depends on the tag; for example tag 3 ignores argument3 and tag 6
 * takes its WorkRequest from argument1.
 */
class SwitchableLambda(
    @JvmField val tag: Int,
    @JvmField val argument1: Any?,
    @JvmField val argument2: Any?,
    @JvmField val argument3: Any?,
    @JvmField val argument4: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (tag) {
            // argument3 is the predicate that can veto a value change, and argument4 is the
            // snackbar host kept by the state.
            1 -> BackdropScaffoldState(
                (argument1 as BackdropValue),
                (argument2 as AnimationSpec<Float>),
                argument3 as (BackdropValue) -> Boolean, argument4 as SnackbarHostState
            )
            2 -> BottomSheetState(
                (argument1 as BottomSheetValue),
                (argument2 as Density),
                (argument3 as AnimationSpec<Float>),
                argument4 as (BottomSheetValue) -> Boolean
            )
            // Each of these tags yields the Unit returned by runEffect.
            0, 3, 4, 5, 6 -> {
                runEffect()
            }
            // Tag 7 and every tag above it go to createViewModel, which itself separates 7 from
            // the rest.
            7 -> createViewModel()
            else -> createViewModel()
        }
    }

    /**
     * Tag 7 passes argument1 as a Fragment to SharedViewModelCompat; any other tag treats
     * argument1 as the ViewModelStoreOwner. The qualifier and the parameter supplier may be null
     * in both cases.
     */
    fun createViewModel(): ViewModel {
        return when (tag) {
            7 -> SharedViewModelCompat.getSharedViewModel(
                argument1 as Fragment,
                argument2 as Class<ViewModel>,
                argument3 as Qualifier?,
                argument4 as (() -> ParametersHolder)?
            )
            else -> ViewModelCompat.getViewModel(
                argument1 as ViewModelStoreOwner,
                argument2 as Class<ViewModel>,
                argument3 as Qualifier?,
                argument4 as (() -> ParametersHolder)?
            )
        }
    }

    /**
     * Only reached from invoke for tags 0 and 3 to 6. The else branch therefore handles tag 6: it
     * builds a continuation holding the single request from argument1 under the name in argument3
     * with ExistingWorkPolicy.KEEP, and runs the enqueue on the calling thread, reporting through
     * argument4.
     */
    fun runEffect() {
        when (tag) {
            // Removes the same three kinds of listener that PipHintProducer adds, in the same
            // order as its awaitClose.
            0 -> {
                (argument1 as View).run {
                    viewTreeObserver.removeOnScrollChangedListener(argument2 as ViewTreeObserver.OnScrollChangedListener)
                    removeOnLayoutChangeListener(argument3 as View.OnLayoutChangeListener)
                    removeOnAttachStateChangeListener(argument4 as View.OnAttachStateChangeListener)
                }
            }
            3 -> {
                (argument1 as ComposeSheetHost).updateParameters(argument2 as () -> Unit, argument4 as LayoutDirection)
            }
            // Tag 4 swaps out the composer's change list, reader and two other fields, calls m
            // with the movable content, and restores every saved value in nested finally blocks.
            // An exception from m therefore leaves the composer as it was.
            4 -> {
                (argument1 as ComposerImpl).run{
                    val previousCheckState = N.changeList
                    try {
                        N.changeList = argument2 as ChangeList
                        val previousReader = reader
                        val previousNC = n
                        val previousSC = v
                        n = null
                        v = null
                        try {
                            reader = argument3 as SlotReader
                            N.run {
                                val previousImplicitRootStart = implicitRootStart
                                try {
                                    // The previous flag is restored in the finally below, even if
                                    // m throws.
                                    implicitRootStart = false
                                    (argument4 as MovableContentStateReference).run{
                                        m(
                                            content,
                                            locals,
                                            parameter,
                                            true
                                        )
                                    }
                                } finally {
                                    implicitRootStart = previousImplicitRootStart
                                }
                            }
                        } finally {
                            // The inner state is restored first, then the outer finally puts back
                            // the change list, which reverses the order in which the values were
                            // saved.
                            reader = previousReader
                            n = previousNC
                            v = previousSC
                        }
                    } finally {
                        N.changeList = previousCheckState
                    }

                }
            }
            // Same kind of update as tag 3, with the dialog properties in argument3.
            5 -> (argument1 as DialogWindowHost).updateParameters(
                argument2 as () -> Unit,
                argument3 as DialogProperties,
                argument4 as LayoutDirection
            )
            else -> EnqueueRunnable(
                WorkContinuationImpl(argument2 as WorkManagerImpl,
                    argument3 as String, ExistingWorkPolicy.KEEP, listOf(argument1 as WorkRequest)), argument4 as OperationImpl
            ).run()
        }
        return Unit
    }
}
