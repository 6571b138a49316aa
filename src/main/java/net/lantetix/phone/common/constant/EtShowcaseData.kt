package net.lantetix.phone.common.constant

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One full-screen showcase (feature hint) image. [showcaseId] is also the preference key of its
 * shown flag.
 */
abstract class EtShowcaseData {

    abstract val showcaseId: String

    @get:DrawableRes
    abstract val imageResId: Int

    /**
     * GA label sent when the showcase is shown; 0 for none.
     */
    @get:StringRes
    open val gaLabelResId: Int = 0

    /**
     * Screen orientation the showcase is drawn for.
     */
    open val displayOrientation: Int = Configuration.ORIENTATION_PORTRAIT
}
