/*
 * Dialog button handler that reports the photo save as failed (false), whichever button triggered
 * it.
 */
package net.lantetix.phone.helper

import android.content.DialogInterface

internal class SavePhotosCancelListener(private val helper: SavePhotosHelper) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        helper.savePhotosCallback.onSavePhotosResult(false)
    }
}
