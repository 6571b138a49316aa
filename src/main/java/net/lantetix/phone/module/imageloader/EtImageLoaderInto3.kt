/*
 * Callback that takes a resource and its transition and ignores both.
 */
package net.lantetix.phone.module.imageloader

import com.bumptech.glide.request.transition.Transition

object EtImageLoaderInto3 : (Any?, Transition<in Any?>?) -> Unit {
    override fun invoke(p1: Any?, p2: Transition<in Any?>?) {
    }
}
