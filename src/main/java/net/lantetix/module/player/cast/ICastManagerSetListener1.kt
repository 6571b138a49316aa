/*
 * A single no-op callback taking an Int; invoking it does nothing.
 */
package net.lantetix.module.player.cast

internal object ICastManagerSetListener1 : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
