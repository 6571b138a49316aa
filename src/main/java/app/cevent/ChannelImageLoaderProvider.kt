package app.cevent

import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * gets an [EtImageLoader] instance.
 */
private val imageLoaderFactory: CEventChannelFragment.() -> EtImageLoader = {
    EtImageLoader.with(this)
}
