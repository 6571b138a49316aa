/*
 * Supplies a value on demand, chosen by index: index 0 gives a default bitmap at the image size,
 * any other index gives Koin parameters carrying the factory's tag.
 */
package app.widget.tasks

import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory
import org.koin.core.parameter.parametersOf

class RemoteViewsLazyProvider(
        private val factory:NewsRemoteViewsFactory,
        private val index: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when(index) {
            0 ->
                // default bitmap at the image size
                factory .getDefaultBitamp(factory.imageWidth, factory.imageHeight)

            else -> {
                // Negative indexes also land here, and each call builds new parameters.
                parametersOf(factory.tag)
            }
        }
    }
}
