package net.lantetix.phone.module.barcode

import android.content.Context
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView

/**
 * The viewfinder of the custom scanner layout used by the QR scan screen
 * (layout_barcode_scanner_jungle_voice, id zxing_viewfinder_view).
 */
class JungleVoiceScannerFinderView(context: Context, attrs: AttributeSet?) : ViewfinderView(context, attrs)
