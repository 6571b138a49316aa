/*
 * Each call returns an image loader bound to the check-prize fragment it was built with.
 */
package app.invoice.fragment

import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.module.imageloader.EtImageLoader

class CheckPrizeImageLoaderProvider(
    val fragment: CheckPrizeFragment
) : () -> EtImageLoader {
    override fun invoke(): EtImageLoader = EtImageLoader.with(fragment)
}
