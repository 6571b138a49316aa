/*
 * A FrameLayout that gives the ad player a container for its ad views. It returns itself as that
 * container and declares no overlay views.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.ui.AdViewProvider

/**
 *
 * 只是為了提供給廣告影片的 AdView 空間
 *
 */
class EtAdViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdViewProvider {
    override fun getAdViewGroup(): ViewGroup = this
    /**
     * Returns a new empty list on each call, so no view is reported as covering the ad.
     */
    override fun getAdOverlayInfos(): List<AdOverlayInfo> = ArrayList<AdOverlayInfo>()

}
