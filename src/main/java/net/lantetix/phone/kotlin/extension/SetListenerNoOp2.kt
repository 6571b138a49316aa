/*
 * Stateless singleton callback whose invoke has no effect.
 */
package net.lantetix.phone.kotlin.extension

object SetListenerNoOp2 : () -> Unit{
    override fun invoke() {}
}
