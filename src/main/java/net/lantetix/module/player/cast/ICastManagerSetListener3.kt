/*
 * Another no-op callback without arguments; invoking it has no effect.
 */
package net.lantetix.module.player.cast

internal object ICastManagerSetListener3 : () -> Unit {
    override fun invoke() {
    }
}
