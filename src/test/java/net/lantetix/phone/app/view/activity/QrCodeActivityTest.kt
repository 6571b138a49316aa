package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import net.lantetix.phone.R
import net.lantetix.phone.module.barcode.multi.MultiDecoder
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The QR scanner of the menu entry "sp"; a junglevoice code opens its web page, any other is refused with a warning. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeActivityTest : AppTest() {

    /** A camera frame holding one QR code of [text], decoded as the scanner decodes frames. */
    private fun scan(text: String): ArrayList<BarcodeResult> {
        val size = 240
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) 0xFF000000.toInt() else -1 }
        val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))) }
        return ArrayList(MultiDecoder(reader).decodeMultiple(RGBLuminanceSource(size, size, pixels)).map { BarcodeResult(it, null) })
    }

    private fun luminance(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c)).map { it / 255.0 }
        .map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }.let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }

    private fun contrast(a: Int, b: Int) = (maxOf(luminance(a), luminance(b)) + 0.05) / (minOf(luminance(a), luminance(b)) + 0.05)

    @Test
    fun aJunglevoiceCodeOpensItsPageAndAnyOtherCodeWarns() {
        val scanner = openMenu("sp").get() as QrCodeActivity
        // the scanner first asks for the camera
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextScreen(scanner)?.action)
        shadowOf(scanner).clearNextStartedActivities()

        // a code that is not the app's is refused with the warning
        assertFalse(scanner.onBarcodeResult(scan("https://example.org/not-ours")))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(nextScreen(scanner))
        // It says why, in a box that shows: the warning's window draws an opaque fill behind its message that the message reads on.
        idle()
        val warning = ShadowDialog.getLatestDialog().window!!.decorView
        val message = warning.findViewById<TextView>(R.id.simple_message)
        assertEquals("This code can't be opened in the app.", message.text.toString())
        message.visibility = View.INVISIBLE
        val drawn = Bitmap.createBitmap(warning.width, warning.height, Bitmap.Config.ARGB_8888).also { warning.draw(Canvas(it)) }
        message.visibility = View.VISIBLE
        val at = Rect(0, 0, message.width, message.height).also { (warning as ViewGroup).offsetDescendantRectToMyCoords(message, it) }
        val behind = drawn.getPixel(at.centerX(), at.centerY())
        assertEquals(255, Color.alpha(behind))
        assertTrue(contrast(message.currentTextColor, behind) >= 4.5)
        ShadowDialog.getLatestDialog().dismiss()

        assertTrue(scanner.onBarcodeResult(scan("lantetix://junglevoice/VX2024")))
        val web = nextScreen(scanner)!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://api.newsapp.example/etstar/v2/web/junglevoice/VX2024", web.getStringExtra("net.lantetix.ETstar.Url"))
    }
}
