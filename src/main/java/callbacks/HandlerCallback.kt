package callbacks

import android.os.Handler
import android.os.Message
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeResult
import net.lantetix.phone.module.barcode.multi.MultiBarcodeView
import net.lantetix.phone.module.barcode.multi.MultiDecoderThread

/**
 * Handles the decoder thread's messages on the main thread for [view]: decoded barcodes and
 * possible result points go to its callback while it is decoding; a failed frame is dropped.
 */
class HandlerCallback(private val view: MultiBarcodeView) : Handler.Callback {

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            MultiDecoderThread.MSG_DECODE_SUCCEEDED -> {
                val results = message.obj as ArrayList<BarcodeResult>
                if (view.decoding && results.isNotEmpty()) {
                    view.callback?.barcodeResult(results)
                }
            }
            MultiDecoderThread.MSG_DECODE_FAILED -> Unit
            MultiDecoderThread.MSG_POSSIBLE_RESULT_POINTS -> {
                if (view.decoding) {
                    view.callback?.possibleResultPoints(message.obj as List<ResultPoint>)
                }
            }
            else -> return false
        }
        return true
    }
}
