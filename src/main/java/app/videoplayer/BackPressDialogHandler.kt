/*
 * On any dialog button click, posts a back-press event with both flags set to the view model,
 * ignoring the dialog and button.
 */
package app.videoplayer

import android.content.DialogInterface
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel

class BackPressDialogHandler(
    private val model: IScalableFrameViewModel
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        model.frameUiEvent.value = FrameUiEvent.BackPress(true, true)
    }
}
