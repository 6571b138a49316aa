/*
 * Keeps one Espresso CountingIdlingResource per string key, so instrumented tests can wait while
 * keyed app work is pending. getIdlingResources creates and caches a counter on first request. The
 * increase and decrease calls move a counter only while the app reports that it is running a test,
 * and only once that exact instance is registered with the IdlingRegistry. A test must therefore
 * fetch and register the counter before the app's counting has any effect.
 */
package net.lantetix.phone.helper

import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.idling.CountingIdlingResource
import net.lantetix.phone.EtApplication

/**
 * This object help to idle resource
 */
object IdlingResourceHelper {

    const val TAG_SEARCH = "tag_search"
    const val SUBCATEGORIES = "subcategories"
    const val FOLLOW_SUBCATEGORY = "follow_subcategory"
    const val PLAYER = "player"
    const val SEE_ALL_VIDEO_LIST = "see_all_video_list"
    const val PREROLL = "preroll"

    private val idlingResourceMap = HashMap<String, CountingIdlingResource>()

    /**
     * After clearing, counters stop moving until a test fetches and registers fresh instances.
     */
    fun clearMap() {
        idlingResourceMap.clear()
    }

    fun getIdlingResources(key: String): CountingIdlingResource {
        return idlingResourceMap[key] ?: CountingIdlingResource(key).apply {
            idlingResourceMap[key] = this
        }
    }

    /**
     * Applies the single-key increase to each key in order.
     */
    fun increaseIdlingResources(vararg keys: String) {
        return keys.forEach {
            increaseIdlingResources(it)
        }
    }

    fun decreaseIdlingResources(vararg keys: String) {
        return keys.forEach {
            decreaseIdlingResources(it)
        }
    }

    fun increaseIdlingResources(key: String) {
        if ((EtApplication.appContext as? EtApplication)?.isRunningTest() == true) {
            if (IdlingRegistry.getInstance().resources.contains(idlingResourceMap[key])) {
                getIdlingResources(key).increment()
            }
        }
    }

    fun decreaseIdlingResources(key: String) {
        if ((EtApplication.appContext as? EtApplication)?.isRunningTest() == true) {
            if (IdlingRegistry.getInstance().resources.contains(idlingResourceMap[key])) {
                val idlingResources = getIdlingResources(key)
                idlingResources.decrement()
                idlingResources.isIdleNow
            }
        }
    }
}
