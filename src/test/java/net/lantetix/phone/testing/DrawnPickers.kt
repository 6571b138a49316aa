package net.lantetix.phone.testing

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertTrue

/**
 * Draws the picker [dialog] and asserts that its picked [value] and its two buttons read (4.5:1 or more) against
 * what is drawn behind each, the commonest pixel of its box; [mode] names the case in the message.
 */
fun assertPickerReadable(mode: String, dialog: AlertDialog, value: TextView) {
    val root = dialog.window!!.decorView
    val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    for (text in listOf(value, dialog.getButton(AlertDialog.BUTTON_POSITIVE), dialog.getButton(AlertDialog.BUTTON_NEGATIVE))) {
        val box = Rect().also { text.getGlobalVisibleRect(it) }
        val background = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
            .groupingBy { it }.eachCount().maxBy { it.value }.key
        val seen = "$mode ${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(background)}"
        assertTrue(seen, ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
    }
}
