/*
 * Returns an EtImageLoader bound to the given CommentActivity each time this function object is
 * invoked.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.module.imageloader.EtImageLoader

class CommentImageLoaderLambda(
    private val activity: CommentActivity
) : () -> EtImageLoader {
    override fun invoke(): EtImageLoader =
        EtImageLoader.with(activity)
}
