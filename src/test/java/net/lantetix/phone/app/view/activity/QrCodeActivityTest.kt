package net.lantetix.phone.app.view.activity

import android.content.Intent
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import net.lantetix.phone.module.barcode.multi.MultiDecoder
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J48: the QR scanner of the menu entry "sp"; a junglevoice code opens its web page. */
class QrCodeActivityTest : AppTest() {

    /** A camera frame holding one QR code of [text], decoded as the scanner decodes frames. */
    private fun scan(text: String): ArrayList<BarcodeResult> {
        val size = 240
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) 0xFF000000.toInt() else -1 }
        val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))) }
        return ArrayList(MultiDecoder(reader).decodeMultiple(RGBLuminanceSource(size, size, pixels)).map { BarcodeResult(it, null) })
    }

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
        ShadowDialog.getLatestDialog().dismiss()

        assertTrue(scanner.onBarcodeResult(scan("lantetix://junglevoice/VX2024")))
        val web = nextScreen(scanner)!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://api.newsapp.example/etstar/v2/web/junglevoice/VX2024", web.getStringExtra("net.lantetix.ETstar.Url"))
    }
}
