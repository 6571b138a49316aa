package net.lantetix.phone.module.barcode

/**
 * Barcode formats (zxing format names) of the printed e-invoice: its two QR codes, and the
 * one-dimensional barcode of the invoice number.
 */
object BarcodeUtil {

    @JvmField
    val EINVOICE_QR_CODE_FORMAT: Array<String> = arrayOf("QR_CODE")

    @JvmField
    val EINVOICE_BARCODE_FORMAT: Array<String> = arrayOf("CODE_39")
}
