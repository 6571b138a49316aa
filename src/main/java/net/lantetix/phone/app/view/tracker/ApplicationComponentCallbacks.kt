/*
 * Logs each low-memory, configuration-change and trim-memory callback at info level and takes no
 * other action.
 */
package net.lantetix.phone.app.view.tracker

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import net.lantetix.module.utils.utils.EtLog

class ApplicationComponentCallbacks : ComponentCallbacks2 {
    private val tag = "ApplicationComponentCallbacks"

    override fun onLowMemory() {
        EtLog.ci(tag, "[onLowMemory]")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        EtLog.ci(tag, "[onConfigurationChanged] $newConfig")
    }

    /**
     * The level is the raw ComponentCallbacks2 trim constant, logged as a number.
     */
    override fun onTrimMemory(level: Int) {
        EtLog.ci(tag, "[onTrimMemory] level $level")
    }
}
