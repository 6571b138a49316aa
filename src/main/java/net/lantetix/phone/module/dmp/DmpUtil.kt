/*
 * Maps a launch type to the tab label for an item.
 */
package net.lantetix.phone.module.dmp

import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

@StabilityInferred(parameters = 1)
object DmpUtil {

    fun getItemTab(launchType: Int, m2Title: String?) : String? = EtProvider.stringRes.run {
        when(launchType){
            1 -> return@run toString(R.string.dmp_push)
            2 -> return@run toString(R.string.dmp_latest_news)
            3 -> return@run toString(R.string.dmp_deep_link)
            else -> {
                // Any other launch type falls back to m2Title, except that a blank title or one
                // equal to the sub-menu string gives null. For example, launchType 0 with "News"
                // returns "News", and with "  " returns null.
                return@run if( ( m2Title != null && m2Title.isBlank() ) || (m2Title==toString(R.string.sub_menu) ))
                    null
                 else
                    m2Title
            }
        }
    }
}
