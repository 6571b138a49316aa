package net.lantetix.phone.app.view.viewmodel.impl

import app.viewmodel.lambdas.InvoiceBarcodeCallback
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toInvoicePrize
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel.InvoiceRecord
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel.MatchedResult
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.barcode.multi.MultiDecoder
import net.lantetix.phone.testing.AppTest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.decodeCertificatePem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * The scan tab: a camera frame holding an e-invoice's two QR codes is decoded by the scan's
 * multi-barcode decoder and handed to the scan view model's result callback, which matches the
 * invoice against the prize numbers the back end serves.
 */
class InvoiceScanTest : AppTest() {

    private lateinit var viewModel: BarcodeViewModel
    private lateinit var callback: InvoiceBarcodeCallback

    @Before
    fun setUp() {
        // the app's way to the back end: a CONNECT tunnel through the proxy, trusting the local CA
        val trust = HandshakeCertificates.Builder()
            .addTrustedCertificate(StubServer.serverFile("ca.pem").readText().decodeCertificatePem())
            .build()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port)))
            .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager)
            .build()
        val body = client.newCall(Request.Builder().url("https://api.newsapp.example/etstar/v2/invoice/info").build())
            .execute().use { it.body!!.string() }
        val prize = Gson().fromJson(body, GetInvoiceInfoRespVo::class.java).toInvoicePrize()
        viewModel = BarcodeViewModel().apply { setInvoiceManager(InvoiceManager(ArrayList(prize.invoice))) }
        callback = InvoiceBarcodeCallback(viewModel)
    }

    /** The left code of an e-invoice: number, ROC date, random code, amounts, ids and a check part (77 characters). */
    private fun leftCode(number: String, rocDate: String) =
        number + rocDate + "4321" + "0000006400000064" + "00000000" + "24549210" + "AbCdEfGhIjKlMnOpQrStUvWx"

    /** A frame with the given QR codes side by side, decoded as the scan decodes a camera frame. */
    private fun scan(vararg texts: String): ArrayList<BarcodeResult> {
        val size = 260
        val width = size * texts.size + 40
        val pixels = IntArray(width * (size + 40)) { -1 }
        texts.forEachIndexed { i, text ->
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (y in 0 until size) for (x in 0 until size) {
                if (matrix[x, y]) pixels[(y + 20) * width + 20 + i * size + x] = 0xFF000000.toInt()
            }
        }
        val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))) }
        val results = MultiDecoder(reader).decodeMultiple(RGBLuminanceSource(width, size + 40, pixels))
        return ArrayList(results.map { BarcodeResult(it, null) })
    }

    @Test
    fun scannedInvoicesAreMatchedAgainstTheServedPrizeNumbers() {
        // The invoice's right code ("**...") stands beside the left one; only the left one is read.
        assertTrue(callback.onBarcodeResult(scan(leftCode("AB33334444", "1140305"), "**:item:1:64:coffee")))
        val first = viewModel.matchedResult.value as MatchedResult.WinningMessage
        assertEquals(InvoiceManager.Prize.First, first.winningInfo!!.prize)
        assertEquals("200,000", first.winningInfo!!.amt)
        assertEquals(InvoiceRecord(1, 1), viewModel.invoiceInformation.value!!.second)
        assertEquals("AB33334444", viewModel.invoiceInformation.value!!.first.invNum)

        // Within a second of a match the next frame is not matched; after it, it is.
        assertTrue(callback.onBarcodeResult(scan(leftCode("CD00000777", "1140402"))))
        assertEquals(InvoiceRecord(1, 1), viewModel.invoiceInformation.value!!.second)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertTrue(callback.onBarcodeResult(scan(leftCode("CD00000777", "1140402"))))
        assertEquals(InvoiceManager.Prize.AddSixth, (viewModel.matchedResult.value as MatchedResult.WinningMessage).winningInfo!!.prize)

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertTrue(callback.onBarcodeResult(scan(leftCode("EF10203040", "1140110"))))
        assertEquals(MatchedResult.SorryMessage, viewModel.matchedResult.value)
        assertEquals(InvoiceRecord(3, 2), viewModel.invoiceInformation.value!!.second)

        // A code that is no invoice's left code is passed over.
        assertFalse(callback.onBarcodeResult(scan("AB123")))
        assertEquals(InvoiceRecord(3, 2), viewModel.invoiceInformation.value!!.second)
    }
}
