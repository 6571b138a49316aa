package net.lantetix.phone.widget

import android.app.Activity

/**
 * The plain chrome client of pages that handle full-screen web videos themselves, or not at all.
 */
open class EtChromeClient(activity: Activity) : EtWebChromeClientBase(activity)
