/*
 * Zero-argument factory that returns EtImageLoader.with(fragment) each time it is invoked.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.module.imageloader.EtImageLoader

internal class ImageLoaderLambda(private val fragment: EtCommentFragment) : () -> Any? {
    override fun invoke(): Any {
        return EtImageLoader.with(fragment)
    }
}
