/*
 * Each call returns a new EtImageLoader bound to the given CircleImageView through
 * EtImageLoader.with.
 */
package net.lantetix.phone.widget

import net.lantetix.phone.module.imageloader.EtImageLoader

class CircleImageViewLoaderProvider(
    private val view: CircleImageView
) : () -> EtImageLoader {

    override fun invoke(): EtImageLoader {
        return EtImageLoader.with(view)
    }
}
