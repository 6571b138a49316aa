/*
 * A single shared callback that accepts a string and discards it.
 */
package net.lantetix.phone.app.view.activity

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(p1: String) {
        // no-op
    }
}
