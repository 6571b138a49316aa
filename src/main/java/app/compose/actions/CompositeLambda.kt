/*
 * Packs up to five untyped captured values and an integer kind into one single-argument function,
 * and invoke casts both the argument and the fields according to kind. Kinds 0 and 2 set up a
 * disposable effect, either an activity-result launcher or a popup. Kind 1 draws a text cursor
 * over the content. Kind 3 and any other kind store login member data in a view model.
 */
package app.compose.actions

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.foundation.text.defaultCursorThickness
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel

/**
 * General-purpose Function1 implementations
 */
class CompositeLambda(
    val target: Any?,
    val callback: Any?,
    val text: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds the popup variant (kind 2). The test tag goes into text and the properties into
     * extra, which is where runDisposableEffect reads them back.
     */
    constructor(
        layout: PopupLayout,
        onDismissRequest: () -> Unit,
        properties: PopupProperties,
        testTag: String,
        layoutDirection: LayoutDirection,
    ) : this(layout, onDismissRequest, testTag, properties, layoutDirection, 2)

    /**
     * Builds the login variant (kind 3). The head URL is stored in callback and the account name
     * in text, and invoke passes them to saveLoginMemberData in the order name, head URL, sign,
     * vip.
     */
    constructor(
        viewModel: MemberLoginViewModel,
        accountName: String,
        accountHeadUrl: String,
        accountSign: String,
        accountVip: String,
    ) : this(viewModel, accountHeadUrl, accountName, accountSign, accountVip, 3)

    private fun drawCursor(scope: ContentDrawScope) {
        // The content is drawn first so the cursor line lands on top of it, and an opacity of zero
        // then skips only the cursor.
        scope.drawContent()
        val animation = target as Animatable<Float, *>
        val opacity = animation.value.coerceIn(0f, 1f)
        if (opacity == 0f) return

        val mapping = callback as OffsetMapping
        val rawFieldState = text as TextFieldValue
        val stateWrapper = extra as TextFieldState

        // Maps the selection start from the raw text into the transformed text's offsets, because
        // the layout result describes the transformed text. With no layout yet, the cursor
        // collapses to a zero rect at the origin.
        val cursorOffset = mapping.originalToTransformed(rawFieldState.selection.start)
        val layoutResults = stateWrapper.layoutResult
        val cursorRect = layoutResults?.value?.getCursorRect(cursorOffset) ?: Rect(0f, 0f, 0f, 0f)

        val width = scope.toPx(defaultCursorThickness)
        // Centers the stroke on the cursor's left edge and keeps the whole stroke inside the draw
        // width. With a 2px stroke in a 100px wide area, left 0 gives x 1, and left 100 gives 101,
        // clamped to 99. If the area is narrower than the stroke, the lower bound wins.
        val cursorX = (cursorRect.left + width / 2)
            .coerceAtMost(scope.size.width - width / 2)
            .coerceAtLeast(width / 2)

        scope.drawLine(
            brush = payload as Brush,
            start = Offset(cursorX, cursorRect.top),
            end = Offset(cursorX, cursorRect.bottom),
            strokeWidth = width,
            alpha = opacity,
        )
    }

    /**
     * Returns the onDispose result so the composition undoes the setup when the effect leaves.
     * invoke sends only kinds 0 and 2 here, so the else branch is the popup path.
     */
    fun runDisposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> {
                val holder = target as ActivityResultLauncherHolder
                val registry = callback as ActivityResultRegistry
                // Registers under the key held in text, and the result callback wraps the State
                // held in payload.
                @Suppress("UNCHECKED_CAST")
                val launcher = registry.register(
                    text as String,
                    extra as ActivityResultContract<Any?, Any?>,
                    LauncherResultCallback(payload as State<Any?>),
                )
                // The launcher is kept in the holder, and unregister is called on that same holder
                // when the effect is disposed.
                holder.launcher = launcher

                scope.onDispose { holder.unregister() }
            }

            else -> {
                val layout = target as PopupLayout
                val dismiss = callback as () -> Unit
                val props = extra as PopupProperties
                val testTag = text as String
                val direction = payload as LayoutDirection
                // The popup is shown before its dismiss callback, properties, tag and direction
                // are applied. On dispose, its composition is torn down before the window is
                // dismissed.
                layout.show()
                layout.updateParameters(dismiss, props, testTag, direction)

                scope.onDispose {
                    layout.disposeComposition()
                    layout.dismiss()
                }
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 1 returns Unit from drawCursor, and kind 3 or any unknown kind falls through to
            // the login branch.
            0, 2 -> runDisposableEffect(p1 as DisposableEffectScope)
            1 -> drawCursor(p1 as ContentDrawScope)

            else -> {
                val details = p1 as MemberXLoginBean
                val viewModel = target as MemberLoginViewModel
                viewModel.saveLoginMemberData(
                    text as String,
                    callback as String,
                    extra as String,
                    payload as String
                )
                // The account is saved first, then the success bean is published and the loading
                // state is set to 2.
                viewModel.loginSuccess.value = details
                viewModel.loadingState.value = 2
                Unit
            }
        }
    }
}
