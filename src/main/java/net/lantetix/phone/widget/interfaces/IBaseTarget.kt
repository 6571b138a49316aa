package net.lantetix.phone.widget.interfaces

/**
 * An image target that can be told not to start an animated image by itself.
 */
interface IBaseTarget {

    fun setAutoStartAnimation(autoStart: Boolean)
}
