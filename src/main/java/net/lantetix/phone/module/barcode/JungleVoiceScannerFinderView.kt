package net.lantetix.phone.module.barcode

import android.content.Context
import android.util.AttributeSet

/**
 * The viewfinder of the custom scanner layout used by the QR scan screen
 * (layout_barcode_scanner_jungle_voice, id zxing_viewfinder_view); the capture manager draws the
 * frozen result through [CustomViewfinderView].
 */
class JungleVoiceScannerFinderView(context: Context, attrs: AttributeSet?) : CustomViewfinderView(context, attrs)
