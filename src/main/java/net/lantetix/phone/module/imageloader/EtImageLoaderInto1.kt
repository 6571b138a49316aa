/*
 * Callback that receives any resource and does nothing with it.
 */
package net.lantetix.phone.module.imageloader

object EtImageLoaderInto1 : (Any?) -> Unit {
    override fun invoke(resource: Any?) {
    }
}
