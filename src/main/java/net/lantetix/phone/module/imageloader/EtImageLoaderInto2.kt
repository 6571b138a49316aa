/*
 * Callback that takes a possibly null drawable and ignores it.
 */
package net.lantetix.phone.module.imageloader

import android.graphics.drawable.Drawable

object EtImageLoaderInto2 : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
    }
}
